package unnamed;

import app.evbelia.ui.components.DismissFocusKt;

import kotlin.jvm.functions.Function3;

/**
 * Factory of a composed modifier (modifier, composer, changed), its body chosen by type: 5 is
 * dismissFocusOnTapOutside's.
 */
public final class ComposedBlock implements Function3<Object, Object, Object, Object> {
    public final byte type;

    public ComposedBlock(byte type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (type) {
            case 5:
                return DismissFocusKt.composeDismissFocus((Layout) p1, (Composer) p2, (Integer) p3);
            default:
                throw new IllegalStateException("no composed modifier of type " + type);
        }
    }
}
