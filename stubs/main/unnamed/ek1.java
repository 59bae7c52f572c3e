package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for kotlin's SetBuilder (buildSet) under its `unnamed` name: f is its backing map, g the empty set that build() gives when nothing was added. */
public final class ek1 extends LinkedHashSet<Object> {
    public static final Set g = kotlin.collections.SetsKt.emptySet();
    public final ot0 f = new ot0();

    @Override
    public boolean add(Object element) {
        boolean added = super.add(element);
        f.n = size();
        return added;
    }

    @Override
    public boolean addAll(Collection<?> elements) {
        boolean changed = false;
        for (Object element : elements) {
            changed |= add(element);
        }
        return changed;
    }
}
