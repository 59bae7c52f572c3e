package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin.jvm.functions.Function1 under its `unnamed` name (it is one, and a {@link Function1} and {@link Callback1}). */
public interface o90 extends Function1, Callback1 {
}
