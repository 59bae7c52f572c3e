package unnamed;

/** Stand-in for painterResource(id) as ReferralScreensKt names it (see x10.P). */
public final class PainterResources {
    private PainterResources() {
    }

    public static l31 painterResource(int id, ka0 composer, int changed) {
        return x10.P(id, composer, changed);
    }
}
