package unnamed;

/** Stand-in for the index that ZeroArgTask's case 0 matches in its counter's bits 27 to 30. */
public class CounterKey {
    public int index;
}
