package unnamed;


/** Stand-in for kotlin.jvm.functions.Function2 under the name `Callback2` (it is one, and an {@link s90}). */
public interface Callback2 extends s90 {
}
