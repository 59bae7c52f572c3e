package unnamed;

/** Stand-in for kotlin.jvm.functions.Function1 under its `unnamed` name (it is one, and a {@link Function1}). */
public interface o90 extends Function1 {
}
