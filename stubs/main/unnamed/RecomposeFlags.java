package unnamed;

/** Stand-in for the runtime's updateChangedFlags under the name `RecomposeFlags`. */
public final class RecomposeFlags {
    private RecomposeFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return t30.Y(flags);
    }
}
