package unnamed;

/** Stand-in for CoroutineContext.Key: the key that an element of a context stands under. */
public class hs {
}
