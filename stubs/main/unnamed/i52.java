package unnamed;

/** Stand-in for the R8-merged holder i52: G is rememberScrollState, S verticalScroll. */
public final class i52 {
    private i52() {
    }

    public static xg1 G(mn composer) {
        return new xg1(androidx.compose.foundation.ScrollKt.rememberScrollState(0, ka0.real(composer), 0, 1));
    }

    public static fv0 S(fv0 modifier, xg1 state) {
        return fv0.wrap(androidx.compose.foundation.ScrollKt.verticalScroll(modifier.real, state.real, true, null, false));
    }
}
