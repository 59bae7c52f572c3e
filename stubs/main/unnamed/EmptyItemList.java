package unnamed;

import java.util.List;

/** Stand-in for kotlin.collections.EmptyList under the name `EmptyItemList`, from kotlin-stdlib. */
public final class EmptyItemList {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyItemList() {
    }
}
