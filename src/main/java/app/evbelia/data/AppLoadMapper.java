/*
 * Forwards each invoke to one of two InstalledApps$load$2 helpers chosen by kind, casting the
 * argument to ResolveInfo for kind 0 and to ApplicationInfo otherwise.
 */
package app.evbelia.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas of the installed-apps load, picked by [kind]. */
public final class AppLoadMapper implements Function1 {
    public final byte kind;

    public AppLoadMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return InstalledApps$load$2.invokeSuspend$lambda$4((ResolveInfo) obj);
            // Any nonzero kind, not only 1, takes this branch.
            default:
                return InstalledApps$load$2.invokeSuspend$lambda$3((ApplicationInfo) obj);
        }
    }
}
