package unnamed;

/** Stand-in for RowScope's weight(1f) under the name `RowWeights`. */
public final class RowWeights {
    private RowWeights() {
    }

    public static UiModifier weighted(UiModifier modifier) {
        return modifier.then(new WeightModifier(1.0F, true));
    }
}
