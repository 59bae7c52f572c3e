package unnamed;

/** Stand-in for Composer.Companion: Empty is the runtime's own Composer.Empty slot marker. */
public final class ComposerCompanion {
    public static final EmptyMarker Empty = ln.a;
    public static final EmptyMarker EMPTY = ln.a;

    private ComposerCompanion() {
    }
}
