package unnamed;

/** Stand-in for kotlin.Unit under its `unnamed` name: the one value that composables and lambdas return. */
public final class a02 {
    public static final a02 a = new a02();

    private a02() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
