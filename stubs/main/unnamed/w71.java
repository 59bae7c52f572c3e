package unnamed;

/** The merged lambda class w71 as ComposeLambdaAdapter's case 15 calls it: b composes its content. */
public interface w71 {
    void b(mn composer, int changed);
}
