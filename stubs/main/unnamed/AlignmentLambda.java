package unnamed;

/** Stand-in for the merged lambda class that HomeScreen names AlignmentLambda: case 3 is the Top alignment that SpacedArrangement spaces by. */
public final class AlignmentLambda {
    public final byte kind;

    public AlignmentLambda(byte kind) {
        this.kind = kind;
    }
}
