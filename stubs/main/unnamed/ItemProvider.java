package unnamed;

/** Stand-in for the items of ZeroArgTask's case 2. */
public interface ItemProvider {
    java.util.List items();
}
