package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import kotlin.jvm.functions.Function1;

/**
 * One-argument function, its body chosen by type: 15 adds an infinite animation to its transition
 * while in the composition (animateFloat's DisposableEffect); 22 draws the address QR's modules.
 */
public final class f implements Function1 {
    public final Object first;
    public final Object second;
    public final byte type;

    public f(Object first, Object second, byte type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public Object invoke(Object p1) {
        switch (type) {
            case 15: {
                ng0 transition = (ng0) first;
                lg0 animation = (lg0) second;
                transition.add(animation);
                DisposableEffectResult result = () -> transition.remove(animation);
                return result;
            }
            case 22:
                return app.evbelia.ui.components.QrCodeKt.addressQrDraw((kh) first, (Integer) second, (g00) p1);
            default:
                throw new IllegalStateException("no function of type " + type);
        }
    }
}
