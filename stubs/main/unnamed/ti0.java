package unnamed;

/** Stand-in for kotlin.jvm.internal.Intrinsics under its `unnamed` name: u is areEqual. */
public final class ti0 {
    private ti0() {
    }

    public static boolean u(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
