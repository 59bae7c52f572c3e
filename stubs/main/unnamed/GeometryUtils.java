package unnamed;

/** Stand-in for kotlin's RangesKt under the name `GeometryUtils`: coerceIn; toRectData gives a Rect2's edges. */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static double coerceIn(double value, double min, double max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static RectData toRectData(Rect2 rect) {
        return new RectData(rect.real.getLeft(), rect.real.getTop(), rect.real.getRight(), rect.real.getBottom());
    }
}
