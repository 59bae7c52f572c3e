package unnamed;

/** Stand-in for kotlin's Ref.LongRef as ComposeLambdaAdapter's case 18 sets it. */
public class ib1 {
    public long f;
}
