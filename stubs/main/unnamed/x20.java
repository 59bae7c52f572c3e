package unnamed;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

/** Stand-in for ZXing's QR Encoder and the code it makes: b encodes at level L (R8 dropped the level), e is the matrix. */
public final class x20 {
    public final kh e;

    private x20(kh matrix) {
        this.e = matrix;
    }

    @SuppressWarnings("unchecked")
    public static x20 b(String content, Map hints) throws WriterException {
        return new x20(new kh(Encoder.encode(content, ErrorCorrectionLevel.L, (Map<EncodeHintType, ?>) hints).getMatrix()));
    }
}
