package unnamed;

/** Stand-in for kotlin.jvm.functions.Function0 as the decompiled code spells it (untyped); it is a {@link d90}. */
public interface Function0 extends d90 {
}
