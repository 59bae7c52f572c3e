package unnamed;

/** Stand-in for the registry that a view tree keeps (ZeroArgTask's last case): one per view, made on first use. */
public class ViewTreeTools {
    private static final java.util.Map<android.view.View, Registry> REGISTRIES = new java.util.WeakHashMap<>();

    /** The view's registry, made on first use. */
    public static synchronized Registry registryOf(android.view.View view) {
        return REGISTRIES.computeIfAbsent(view, v -> new Registry());
    }

    /** The registrations of a view tree. */
    public static final class Registry {
        public final java.util.List<Registration> registrations = new java.util.ArrayList<>();
    }
}
