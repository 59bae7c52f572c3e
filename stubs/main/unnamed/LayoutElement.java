package unnamed;

/** Stand-in for the element that ZeroArgTask's case 8 measures: its policy, direction, bounds and owner. */
public class LayoutElement {
    public static final Measurement MEASUREMENT = new Measurement();

    public Measurement.Policy measurePolicy;
    public boolean layoutRtl;
    public Rect2 lastBounds;
    public Rect2 displayBounds;
    public boolean measured;
    public Owner owner;

    /** The owner asked to lay out again. */
    public interface Owner {
        void requestRelayout();
    }
}
