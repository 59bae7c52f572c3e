/*
 * Wraps a view inset callback: each call converts the platform insets to b42, passes them with the
 * view to listener, and returns the result converted back. Below API 30 it also calls s12.a,
 * answers a repeat of the last insets without storing them, and calls requestApplyInsets after any
 * new value.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListenerAdapter implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final j01 listener;
    public b42 lastInsets;

    public WindowInsetsListenerAdapter(View view, j01 listener) {
        this.view = view;
        this.listener = listener;
        lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        b42 current = b42.c(insets, v);
        int sdk = Build.VERSION.SDK_INT;
        j01 listener = this.listener;

        if (sdk < 30) {
            s12.a(insets, view);

            // equals against a null lastInsets is false, so the first call always takes the
            // storing path.
            if (current.equals(lastInsets)) {
                return listener.a(v, current).b();
            }
        }

        lastInsets = current;
        b42 result = listener.a(v, current);

        if (sdk >= 30) {
            return result.b();
        }

        int apiLevelFlag = x12.a;
        v.requestApplyInsets();
        return result.b();
    }
}
