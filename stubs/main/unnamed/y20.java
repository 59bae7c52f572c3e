package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

/** Stand-in for the R8-merged holder y20: b is Spacer(modifier) with its arguments swapped, T kotlin's throwOnFailure. */
public final class y20 {
    private y20() {
    }

    public static void b(mn composer, fv0 modifier) {
        SpacerKt.Spacer(modifier.real, ka0.real(composer), 0);
    }

    public static void T(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
