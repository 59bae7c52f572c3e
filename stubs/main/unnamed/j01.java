package unnamed;

/** Stand-in for androidx.core's OnApplyWindowInsetsListener: a takes a view's insets and gives those it leaves. */
public interface j01 {
    b42 a(android.view.View view, b42 insets);
}
