package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in for foundation's LazyListScope under its `unnamed` name; the one object behind it is an {@link ln0}. a is item(key) with its content type defaulted. */
public interface un0 {
    static void a(un0 list, Object key, Function3 content, int mask) {
        ((ln0) list).item(key, content);
    }
}
