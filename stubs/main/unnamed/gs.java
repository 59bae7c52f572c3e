package unnamed;

/** Stand-in for CoroutineContext.Element: getKey is its key. */
public interface gs {
    hs getKey();
}
