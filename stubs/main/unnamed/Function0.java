package unnamed;

/** Stand-in for kotlin.jvm.functions.Function0 as the decompiled code spells it (untyped). */
public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
}
