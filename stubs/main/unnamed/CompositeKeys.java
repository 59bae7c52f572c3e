package unnamed;

/** Stand-in for the R8 outline that sets the node's composite key hash, under the name `CompositeKeys`. */
public final class CompositeKeys {
    private CompositeKeys() {
    }

    public static void updateHash(int hash, ComposerState composer, NodeSetter setter, ComposerState owner) {
        Updater.set(owner, setter, hash);
    }
}
