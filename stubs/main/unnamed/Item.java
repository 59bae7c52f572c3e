package unnamed;

/** Stand-in for an item of ZeroArgTask's case 9: its index, value and key. */
public class Item {
    public final int index;
    public final Object value;
    public final Integer key;

    public Item(int index, Object value, Integer key) {
        this.index = index;
        this.value = value;
        this.key = key;
    }
}
