package unnamed;

/** Stand-in for the runtime's updateChangedFlags as the route code names it. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return t30.Y(flags);
    }
}
