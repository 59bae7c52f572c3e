package unnamed;

import app.evbelia.ui.components.QrCodeKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class r70, by variant: 16 draws the subscription QR's modules. */
public final class r70 implements Function1 {
    private final kh matrix;
    private final byte kind;

    public r70(kh matrix, byte kind) {
        this.matrix = matrix;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object drawScope) {
        return QrCodeKt.subscriptionQrDraw(matrix, (g00) drawScope);
    }
}
