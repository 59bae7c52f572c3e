package unnamed;

/** Stand-in for ScopeCoroutine as the flow check walks it: a job with a parent handle (read through nc.a at sj0.f). */
public class kg1 implements ij0 {
    public volatile hj parentHandle;

    @Override
    public hs getKey() {
        return x2.a0;
    }
}
