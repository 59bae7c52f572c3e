package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for kotlin.jvm.functions.Function2 under its `unnamed` name (it is one). */
public interface s90 extends Function2<Object, Object, Object> {
}
