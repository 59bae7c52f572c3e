package unnamed;

/** Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its `unnamed` name (always null). */
public final class ku {
    private ku() {
    }
}
