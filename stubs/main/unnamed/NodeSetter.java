package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for a layout node setter's lambda type under the name `NodeSetter`: holds the runtime's and is one. */
public final class NodeSetter implements Function2<Object, Object, Object> {
    private final Function2<Object, Object, Object> real;

    @SuppressWarnings("unchecked")
    NodeSetter(Function2<?, ?, ?> real) {
        this.real = (Function2<Object, Object, Object>) real;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return real.invoke(node, value);
    }
}
