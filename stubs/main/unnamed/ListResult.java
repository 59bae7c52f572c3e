package unnamed;

/** Stand-in for ZeroArgTask's case 9 result: the items and a size hint. */
public class ListResult {
    public final java.util.List items;
    public final int sizeHint;

    public ListResult(java.util.List items, int sizeHint) {
        this.items = items;
        this.sizeHint = sizeHint;
    }
}
