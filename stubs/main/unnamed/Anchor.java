package unnamed;

/** Stand-in for the anchor that ZeroArgTask's case 9 scrolls its measurer to. */
public class Anchor {
}
