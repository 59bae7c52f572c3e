package unnamed;

/** Stand-in for Compose's semantics Role under its `unnamed` name (0 is Button); the clickable that takes it gives no role. */
public final class he1 {
    public final int a;

    public he1(int value) {
        this.a = value;
    }
}
