package unnamed;

/** The merged lambda class t as ComposeLambdaAdapter's case 0 calls it: b composes its content. */
public interface t {
    void b(mn composer, int changed);
}
