package unnamed;

/** Stand-in for foundation's Image(painter, contentDescription = null, modifier) as ReferralScreensKt names it (see e20.b). */
public final class ImageKt {
    private ImageKt() {
    }

    public static void Image(l31 painter, fv0 modifier, Object alignment, Object contentScale, float alpha, ka0 composer, int changed, int defaults) {
        e20.b(painter, modifier, alignment, contentScale, alpha, composer, changed, defaults);
    }
}
