package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin.jvm.functions.Function1 under its `unnamed` name (it is one). */
public interface o90 extends Function1 {
}
