package unnamed;

/** Stand-in for the bring-into-view responder of ZeroArgTask's case 1: its scroll controller and the child's bounds in it. */
public class ScrollResponder {
    public ScrollController controller;

    /** The child's bounds, as its source gives them; null where it has none. */
    public static Rect2 findBounds(ScrollResponder responder, LayoutElement element, BoundsSource source) {
        return source.bounds;
    }
}
