package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in for kotlin.jvm.functions.Function3 under its `unnamed` name (it is one). */
public interface t90 extends Function3<Object, Object, Object, Object> {
}
