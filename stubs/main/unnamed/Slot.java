package unnamed;

/** Stand-in for a slot whose owner is a FrameTable (ZeroArgTask's case 7). */
public class Slot {
    public Object owner;
}
