package unnamed;

/** Stand-in for kotlin.jvm.functions.Function0 under the name `Callback0` (it is one, and a {@link Function0}). */
public interface Callback0 extends Function0 {
}
