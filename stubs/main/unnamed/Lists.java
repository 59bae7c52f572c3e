package unnamed;

/** Stand-in for kotlin's CollectionsKt under the name `Lists`: lastOrNull. */
public final class Lists {
    private Lists() {
    }

    public static Object lastOrNull(java.util.List<?> list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }
}
