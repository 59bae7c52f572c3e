package unnamed;

/** The merged lambda class zw as ComposeLambdaAdapter's case 9 calls it: b composes its content. */
public interface zw {
    void b(mn composer, int changed);
}
