package unnamed;

import kotlin.jvm.functions.Function4;

/** Stand-in for kotlin.jvm.functions.Function4 under its `unnamed` name (it is one). */
public interface u90 extends Function4<Object, Object, Object, Object, Object> {
}
