package unnamed;

/**
 * The app's merged lambda class CommonLambda, by variant: 3 stands for the Top alignment of
 * Arrangement.spacedBy (see SpacedArrangement); throwNoWhenBranchMatched is kotlin's throw for a
 * `when` that matched no branch.
 */
public final class CommonLambda {
    final byte kind;

    public CommonLambda(byte kind) {
        this.kind = kind;
    }

    public static void throwNoWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
