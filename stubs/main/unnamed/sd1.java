package unnamed;

/** Stand-in for a text-classifier registration as ComposeLambdaAdapter's case 2 reads it: f is its granularity. */
public class sd1 {
    public int f;
}
