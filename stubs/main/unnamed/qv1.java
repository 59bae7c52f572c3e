package unnamed;

/** The merged lambda class qv1 as ComposeLambdaAdapter's last case calls it: a composes its content. */
public interface qv1 {
    void a(mn composer, int changed);
}
