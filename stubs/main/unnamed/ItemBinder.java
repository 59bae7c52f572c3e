package unnamed;

/** Stand-in for the binder of ZeroArgTask's case 2: binds a scope's key to its items. */
public interface ItemBinder {
    Object bindItems(Object key, java.util.List items);
}
