package unnamed;

import java.util.List;

/** Stand-in for kotlin.enums.EnumEntries under its `unnamed` name; {@link EnumEntries} is one. */
public interface s30<E> extends List<E> {
}
