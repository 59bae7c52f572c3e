package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for a layout node setter's lambda type (ComposeUiNode's): holds the runtime's and is one. */
public final class gl implements Function2<Object, Object, Object> {
    private final Function2<Object, Object, Object> real;

    @SuppressWarnings("unchecked")
    gl(Function2<?, ?, ?> real) {
        this.real = (Function2<Object, Object, Object>) real;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return real.invoke(node, value);
    }
}
