package unnamed;

/** Stand-in for the composer's pending values as ZeroArgTask's case 5 swaps them (NodeOwner.holder). */
public class ValueHolder {
}
