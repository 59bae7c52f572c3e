package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt under its `unnamed` name: c0 is last. */
public final class bk {
    private bk() {
    }

    public static Object c0(List<?> list) {
        return CollectionsKt.last(list);
    }
}
