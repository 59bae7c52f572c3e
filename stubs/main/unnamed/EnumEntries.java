package unnamed;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for kotlin.enums.EnumEntries (also named {@link s30}): the constants of an enum as a list, from kotlin-stdlib. */
public final class EnumEntries<E> extends AbstractList<E> implements s30<E> {

    private final List<E> entries;

    EnumEntries(List<E> entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
