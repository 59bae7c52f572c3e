package unnamed;

/** Stand-in for kotlin.jvm.functions.Function1 as the decompiled code spells it (untyped). */
public interface Function1 extends kotlin.jvm.functions.Function1 {
}
