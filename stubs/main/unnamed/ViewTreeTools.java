package unnamed;

/** Stand-in for the registry that a view tree keeps (ZeroArgTask's last case): one per view, kept as a view tag. */
public class ViewTreeTools {
    /** The view's registry, made on first use. */
    public static Registry registryOf(android.view.View view) {
        Object registry = view.getTag(R_ID);
        if (!(registry instanceof Registry)) {
            registry = new Registry();
            view.setTag(R_ID, registry);
        }
        return (Registry) registry;
    }

    private static final int R_ID = 0x7f0f0001;

    /** The registrations of a view tree. */
    public static final class Registry {
        public final java.util.List<Registration> registrations = new java.util.ArrayList<>();
    }
}
