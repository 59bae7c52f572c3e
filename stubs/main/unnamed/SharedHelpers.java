package unnamed;

/** Stand-in for the R8 outline that HomeScreen names SharedHelpers: updateCompositeKeyHash sets the node's composite key hash. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    public static void updateCompositeKeyHash(int hash, ComposerImpl composer, NodeSetter setter, ComposerImpl owner) {
        Updater.set(owner, setter, hash);
    }

    /** The three strings joined (a string template's concatenation). */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
