/*
 * Supplies one shared indication object, which ThemeKt provides through uf0.a. The node it creates
 * overrides the density and layout-direction callbacks with empty bodies.
 */
package app.evbelia.ui.theme;

import unnamed.ev0;
import unnamed.fi0;
import unnamed.ka0;
import unnamed.mn;
import unnamed.nw;
import unnamed.tf0;
import unnamed.wf0;
import unnamed.x2;
import androidx.compose.ui.node.DelegatableNode;

/** No-op indication. */
final class NoIndication implements wf0 {
    public static final NoIndication INSTANCE = new NoIndication();

    private NoIndication() {
    }

    @nw
    public tf0 rememberUpdatedInstance(fi0 interactionSource, mn snapshot, int id) {
        // Neither interactionSource nor id is read. Every call returns the same x2.f0, taken after
        // Z with a fixed key and before p(false).
        ka0 $composer = (ka0) snapshot;
        $composer.Z(1257603829);
        x2 noRemember = x2.f0;
        $composer.p(false);
        return noRemember;
    }

    @Override
    public DelegatableNode create(fi0 interactionSource) {
        return new ev0() {
            @Override
            public void onDensityChange() {}

            @Override
            public void onLayoutDirectionChange() {}
        };
    }

    @Override
    public boolean equals(Object other) {
        // The private constructor leaves INSTANCE as the only object, so identity comparison is
        // enough, and identityHashCode keeps hashCode consistent with it.
        return other == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
