package unnamed;

/**
 * Stand-in for Composer.Companion: {@code a} is Composer.Empty, the marker of a slot with nothing
 * remembered yet ({@link ka0#O()} gives it where the runtime gives its own).
 */
public final class ln {
    public static final j71 a = new j71();

    private ln() {
    }
}
