package unnamed;

import app.evbelia.ui.components.SpinnerKt;
import kotlin.jvm.functions.Function1;

/** Draw block (draw scope), its body chosen by type: 1 draws UnifySpinner's ring and arc. */
public final class ir implements Function1 {
    public final Object first;
    public final long color;
    public final byte type;

    public ir(Object first, long color, byte type) {
        this.first = first;
        this.color = color;
        this.type = type;
    }

    @Override
    public Object invoke(Object p1) {
        switch (type) {
            case 1:
                return SpinnerKt.spinnerDraw((lp1) first, color, (g00) p1);
            default:
                throw new IllegalStateException("no draw block of type " + type);
        }
    }
}
