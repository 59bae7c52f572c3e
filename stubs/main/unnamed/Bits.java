package unnamed;

/** Stand-in for the runtime's updateChangedFlags under the name `Bits`. */
public final class Bits {
    private Bits() {
    }

    public static int changedBits(int flags) {
        return t30.Y(flags);
    }

    public static int updateChangedFlags(int flags) {
        return t30.Y(flags);
    }
}
