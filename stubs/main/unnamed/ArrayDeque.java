package unnamed;

/** Stand-in for kotlin.collections.ArrayDeque (addLast, removeLast, isEmpty): the JDK's deque does that work. */
public final class ArrayDeque extends java.util.ArrayDeque<Object> {
}
