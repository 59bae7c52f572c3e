package unnamed;

/** Stand-in for the source of ZeroArgTask's case 9 items: those after a key, and a size hint. */
public interface ItemSource {
    java.util.List filter(Integer key);

    int sizeHint();
}
