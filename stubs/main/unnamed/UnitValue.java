package unnamed;

/** Stand-in for kotlin.Unit under the name `UnitValue`: the value that a Unit-returning function hands back. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
