package unnamed;

import java.util.List;

/** Stand-in for kotlin's list builder (createListBuilder): holds kotlin-stdlib's. */
public final class ListBuilder {
    @SuppressWarnings("rawtypes")
    final List real;

    ListBuilder(List<?> real) {
        this.real = real;
    }

    @SuppressWarnings("unchecked")
    public boolean add(Object element) {
        return real.add(element);
    }
}
