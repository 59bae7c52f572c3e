/*
 * Carries two captured values into a one-argument draw callback and passes them to FlagIconKt
 * together with the draw area the caller supplies.
 */
package unnamed;

import app.evbelia.ui.components.FlagIconKt;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Draw block (draw scope), its body chosen by type: 11 paints a flag's bands. */
public final class IndexedLambda implements Function1 {
    public final Object first;
    public final Object second;
    public final byte type;

    public IndexedLambda(Object first, Object second, byte type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public Object invoke(Object p1) {
        switch (type) {
            case 11:
                return FlagIconKt.drawFlagBands((String) first, (List) second, (DrawArea) p1);
            default:
                // Any type other than 11 throws IllegalStateException, so a new draw block needs
                // its own case here.
                throw new IllegalStateException("no draw block of type " + type);
        }
    }
}
