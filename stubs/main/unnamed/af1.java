package unnamed;

/** Stand-in for SafeCollector as ComposeLambdaAdapter's case 17 checks it: g is the collector's context. */
public class af1 {
    public final Context g;

    public af1(Context context) {
        this.g = context;
    }

    /** A coroutine context: m gives its element under a key. */
    public interface Context {
        gs m(hs key);
    }
}
