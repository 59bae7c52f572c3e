package unnamed;

/** Stand-in for the measurer of ZeroArgTask's case 9: its offset, shifted to an anchor's position. */
public class Measurer {
    public int offset;
    public final java.util.Map<Anchor, Integer> positions = new java.util.HashMap<>();
    public final java.util.List<Item> items = new java.util.ArrayList<>();

    public int positionOf(Anchor anchor) {
        Integer position = positions.get(anchor);
        return position == null ? offset : position;
    }

    public void shift(int delta) {
        offset += delta;
    }
}
