package unnamed;

/** The merged lambda class qu1 as ComposeLambdaAdapter's case 6 hands it to qi.f: content that takes the composer and the changed flags. */
public interface qu1 extends s90 {
}
