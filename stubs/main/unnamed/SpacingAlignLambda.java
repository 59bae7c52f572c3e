package unnamed;

/** Stand-in for the merged lambda class that TrafficChartKt names SpacingAlignLambda: the alignment that SpacedArrangement spaces a row by (case 3, Start). */
public final class SpacingAlignLambda {
    public final byte kind;

    public SpacingAlignLambda(byte kind) {
        this.kind = kind;
    }
}
