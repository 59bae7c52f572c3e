package unnamed;

import java.util.List;

/** Stand-in for kotlin.collections.CollectionsKt__CollectionsKt: Kotlin's empty list. */
public final class CollectionsKt__CollectionsKt {

    public static final List EMPTY = kotlin.collections.CollectionsKt.emptyList();

    private CollectionsKt__CollectionsKt() {
    }
}
