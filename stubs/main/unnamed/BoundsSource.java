package unnamed;

/** Stand-in for the bounds of a child that asks to be brought into view (ZeroArgTask's case 1). */
public class BoundsSource {
    public Rect2 bounds;
}
