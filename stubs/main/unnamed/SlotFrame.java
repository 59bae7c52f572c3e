package unnamed;

/** Stand-in for a frame of ZeroArgTask's case 7 table: its table and whether it is active. */
public class SlotFrame {
    public final FrameTable table;
    public boolean active;

    public SlotFrame(FrameTable table) {
        this.table = table;
    }
}
