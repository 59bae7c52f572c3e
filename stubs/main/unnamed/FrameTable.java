package unnamed;

/** Stand-in for the table of frames per key (ZeroArgTask's case 7), made on first use. */
public class FrameTable {
    public IdentityMap frames;
}
