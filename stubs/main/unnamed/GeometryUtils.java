package unnamed;

/** Stand-in for kotlin's RangesKt under the name `GeometryUtils`: coerceIn. */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static double coerceIn(double value, double min, double max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
