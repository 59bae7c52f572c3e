package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/** Stand-in for ZXing's ByteMatrix: holds ZXing's; b is its width, a(x, y) a module (1 dark). */
public final class kh {
    public final int b;
    private final ByteMatrix real;

    kh(ByteMatrix real) {
        this.real = real;
        this.b = real.getWidth();
    }

    public int a(int x, int y) {
        return real.get(x, y);
    }
}
