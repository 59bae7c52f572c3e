package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for kotlin.jvm.functions.Function2 under the name `Callback2` (it is one). */
public interface Callback2 extends Function2<Object, Object, Object> {
}
