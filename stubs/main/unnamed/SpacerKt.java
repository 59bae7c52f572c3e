package unnamed;

/** Stand-in for foundation's Spacer(modifier) as ReferralScreensKt names it (arguments swapped by R8). */
public final class SpacerKt {
    private SpacerKt() {
    }

    public static void Spacer(ka0 composer, fv0 modifier) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.real, composer.real, 0);
    }
}
