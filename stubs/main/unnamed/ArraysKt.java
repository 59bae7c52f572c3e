package unnamed;

/** Stand-in for kotlin.collections.ArraysKt; hands on to kotlin-stdlib. */
public final class ArraysKt {

    private ArraysKt() {
    }

    /** Copies all of source into destination at destinationOffset (the outlined copyInto). */
    public static byte[] copyInto(byte[] source, byte[] destination, int startIndex, int defaults, int destinationOffset) {
        return kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, startIndex, source.length);
    }

    /** copyOfRange, under its R8 name. */
    public static byte[] o0(byte[] array, int from, int to) {
        return kotlin.collections.ArraysKt.copyOfRange(array, from, to);
    }

    /** plus, under its R8 name. */
    public static byte[] x0(byte[] array, byte[] elements) {
        return kotlin.collections.ArraysKt.plus(array, elements);
    }
}
