package unnamed;

/** Stand-in for a listener of offsets as ComposeLambdaAdapter's case 13 calls it: e takes a packed offset. */
public interface xt1 {
    void e(long offset);
}
