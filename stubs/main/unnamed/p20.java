package unnamed;

import java.util.List;

/** Stand-in for kotlin's EmptyList under the name `p20`: f is the instance. */
public final class p20 {
    public static final List f = kotlin.collections.CollectionsKt.emptyList();

    private p20() {
    }
}
