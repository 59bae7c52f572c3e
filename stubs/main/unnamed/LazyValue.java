package unnamed;

/** Stand-in for kotlin's Lazy under the name `LazyValue`: holds kotlin-stdlib's. */
public class LazyValue {
    private final kotlin.Lazy<?> real;

    public LazyValue(kotlin.Lazy<?> real) {
        this.real = real;
    }

    public Object getValue() {
        return real.getValue();
    }
}
