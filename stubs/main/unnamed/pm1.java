package unnamed;

/** Stand-in for the runtime's SlotWriter as the change list moves it: k moves the current group by an offset. */
public class pm1 {
    public int current;

    public void k(int offset) {
        current += offset;
    }
}
