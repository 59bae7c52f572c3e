package unnamed;

/** Stand-in for ViewCompat's SDK level holder: a is the running SDK level. */
public final class x12 {
    public static final int a = android.os.Build.VERSION.SDK_INT;

    private x12() {
    }
}
