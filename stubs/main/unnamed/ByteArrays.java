package unnamed;

/** Stand-in for kotlin.collections.ArraysKt's ByteArray plus; hands on to kotlin-stdlib. */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return kotlin.collections.ArraysKt.plus(first, second);
    }
}
