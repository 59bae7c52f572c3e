package unnamed;

/** The merged lambda class gn as ComposeLambdaAdapter's case 3 calls it: b composes its content. */
public interface gn {
    void b(mn composer, int changed);
}
