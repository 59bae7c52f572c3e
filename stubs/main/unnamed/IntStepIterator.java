package unnamed;

/** Stand-in for kotlin.collections.IntIterator, which an IntRange's iterator is. */
public abstract class IntStepIterator extends kotlin.collections.IntIterator {
}
