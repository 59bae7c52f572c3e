package unnamed;

/** Stand-in for a rectangle's four edges as GeometryUtils.toRectData gives them. */
public class RectData {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public RectData(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
