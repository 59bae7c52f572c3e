package unnamed;

/** Stand-in for kotlin.jvm.internal.Intrinsics; hands on to kotlin-stdlib. */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
