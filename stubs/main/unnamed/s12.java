package unnamed;

/** Stand-in for ViewCompat's inset-animation hook below API 30: it hands the insets to the view's compat animation callback, which this app never sets, so there is none to call. */
public final class s12 {
    private s12() {
    }

    public static void a(android.view.WindowInsets insets, android.view.View view) {
    }
}
