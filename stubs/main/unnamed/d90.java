package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.jvm.functions.Function0 under its `unnamed` name (it is one). */
@SuppressWarnings("rawtypes")
public interface d90 extends Function0 {
}
