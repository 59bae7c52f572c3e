package unnamed;

/** Stand-in for a holder of a label as ComposeLambdaAdapter's case 8 reads it: b is the label. */
public class lt1 {
    public String b;
}
