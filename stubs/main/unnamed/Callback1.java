package unnamed;

/** Stand-in for kotlin.jvm.functions.Function1 under the name `Callback1` (it is one). */
@SuppressWarnings("rawtypes")
public interface Callback1 extends kotlin.jvm.functions.Function1 {
}
