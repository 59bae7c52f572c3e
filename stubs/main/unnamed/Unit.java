package unnamed;

/** Stand-in for kotlin.Unit under the name `Unit`: the one value that the code's functions return. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
