package unnamed;

/** Stand-in for ZXing's EncodeHintType under its `unnamed` name: CHARACTER_SET is ZXing's. */
public final class w20 {
    public static final com.google.zxing.EncodeHintType CHARACTER_SET = com.google.zxing.EncodeHintType.CHARACTER_SET;

    private w20() {
    }
}
