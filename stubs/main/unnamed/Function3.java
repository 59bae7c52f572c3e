package unnamed;

/** Stand-in for kotlin.jvm.functions.Function3 as the decompiled code spells it (untyped). */
public interface Function3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
