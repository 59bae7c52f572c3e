package unnamed;

/** Stand-in for RememberObserverHolder: the remembered observer and where it stands. */
public class pa0 {
    public final Object wrapped;

    public pa0(Object wrapped) {
        this.wrapped = wrapped;
    }
}
