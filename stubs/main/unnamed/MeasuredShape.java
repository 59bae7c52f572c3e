package unnamed;

/** Stand-in for a measured shape (ZeroArgTask's case 8): its bounds. */
public class MeasuredShape {
    private final Rect2 bounds;

    public MeasuredShape(Rect2 bounds) {
        this.bounds = bounds;
    }

    public Rect2 bounds() {
        return bounds;
    }
}
