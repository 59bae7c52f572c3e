package unnamed;

import androidx.compose.runtime.ProduceStateScope;

/** Stand-in for ProduceStateScope: holds the runtime's; setValue sets the produced state. */
public final class b91 implements a91 {
    @SuppressWarnings("rawtypes")
    private final ProduceStateScope real;

    b91(ProduceStateScope<?> real) {
        this.real = real;
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        real.setValue(value);
    }
}
