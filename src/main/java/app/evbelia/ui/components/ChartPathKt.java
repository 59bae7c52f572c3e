/*
 * Turns a series of screen points into chart paths: buildSeriesPaths first thins the points with
 * simplifyCollinear, using FLATTEN_EPS_DP converted to pixels as tolerance, then draws a line
 * through the remaining points and, when at least two remain, a fill shape that drops to bottomY
 * and closes. Each Offset's packed long holds x in its upper 32 bits and y in its lower 32, read
 * back with Float.intBitsToFloat. chartStroke supplies the stroke width from CHART_STROKE_DP.
 */
package app.evbelia.ui.components;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ArrayDeque;
import kotlin.collections.CollectionsKt;
import unnamed.Density;
import unnamed.ListFactory;
import unnamed.Offset;
import kotlin.Pair;
import unnamed.PathBuilder;
import unnamed.Paths;
import kotlin.ranges.RangesKt;
import unnamed.Stroke;

public final class ChartPathKt {

    /**
     * Both constants are in dp and become pixels only through density.toPx at each call.
     */
    private static final float CHART_STROKE_DP = 1.0f;

    private static final float FLATTEN_EPS_DP = 0.35f;

    // Returns the line path and, for two or more points, a fill path closed down to bottomY.
    public static final Pair buildSeriesPaths(Density density, List<Offset> points, float bottomY) {
        List<Offset> simplified = simplifyCollinear(points, density.toPx(FLATTEN_EPS_DP));
        PathBuilder fillPath = null;
        if (simplified.isEmpty()) {
            return new Pair(null, null);
        }
        PathBuilder linePath = Paths.create();
        float startX = Float.intBitsToFloat((int) (simplified.get(0).packedValue >> 32));
        float startY = Float.intBitsToFloat((int) (simplified.get(0).packedValue & 4294967295L));
        linePath.path.moveTo(startX, startY);
        int size = simplified.size();
        for (int i = 1; i < size; i++) {
            linePath.lineTo(Float.intBitsToFloat((int) (simplified.get(i).packedValue >> 32)),
                    Float.intBitsToFloat((int) (simplified.get(i).packedValue & 4294967295L)));
        }
        // A single remaining point gives a line path holding only its moveTo and a null fill.
        // Example: (0,10), (5,20), (10,15) with bottomY 100 give a fill through those three, then
        // (10,100) and (0,100), closed back to (0,10).
        if (simplified.size() > 1) {
            fillPath = Paths.create();
            PathBuilder.addPath(fillPath, linePath);
            fillPath.lineTo(Float.intBitsToFloat((int) (((Offset) CollectionsKt.last(simplified)).packedValue >> 32)), bottomY);
            fillPath.lineTo(Float.intBitsToFloat((int) (((Offset) CollectionsKt.first(simplified)).packedValue >> 32)), bottomY);
            fillPath.path.close();
        }
        return new Pair(linePath, fillPath);
    }

    public static final Stroke chartStroke(Density density) {
        return new Stroke(1, 1, density.toPx(CHART_STROKE_DP), 0.0f, 18);
    }

    // Douglas-Peucker simplification: keeps points farther than epsilon from the chord of their segment.
    public static final List<Offset> simplifyCollinear(List<Offset> points, float epsilon) {
        // Lists of two or fewer points come back as the same list instance, unsimplified.
        if (points.size() <= 2) {
            return points;
        }
        boolean[] keep = new boolean[points.size()];
        // The endpoints are always kept; only interior points can be dropped.
        keep[0] = true;
        keep[points.size() - 1] = true;
        ArrayDeque segments = new ArrayDeque();
        segments.addLast(new Pair(0, Integer.valueOf(points.size() - 1)));
        while (!segments.isEmpty()) {
            // Segments are taken from the end, so the work list acts as a stack and splits
            // depth-first.
            Pair segment = (Pair) segments.removeLast();
            int start = ((Number) segment.getFirst()).intValue();
            int end = ((Number) segment.getSecond()).intValue();
            if (end - start >= 2) {
                long startPacked = points.get(start).packedValue;
                long endPacked = points.get(end).packedValue;
                float startX = Float.intBitsToFloat((int) (startPacked >> 32));
                float startY = Float.intBitsToFloat((int) (startPacked & 4294967295L));
                float dx = Float.intBitsToFloat((int) (endPacked >> 32)) - startX;
                float dy = Float.intBitsToFloat((int) (endPacked & 4294967295L)) - startY;
                float lengthSquared = (dy * dy) + (dx * dx);
                int farthest = -1;
                float maxDistance = 0.0f;
                for (int index = start + 1; index < end; index++) {
                    long packed = points.get(index).packedValue;
                    float x = Float.intBitsToFloat((int) (packed >> 32));
                    float y = Float.intBitsToFloat((int) (packed & 4294967295L));
                    double hypot;
                    // When start and end coincide (squared length under 1e-12) the chord has no
                    // direction, so the distance to the start point is used.
                    if (lengthSquared < 1.0E-12f) {
                        hypot = Math.hypot(x - startX, y - startY);
                    } else {
                        // The projection is clamped to 0..1, so a point beyond either end of the
                        // chord is measured to the nearer endpoint, not to the infinite line.
                        float projection = RangesKt.coerceIn((((y - startY) * dy) + ((x - startX) * dx)) / lengthSquared, 0.0f, 1.0f);
                        hypot = Math.hypot(x - ((projection * dx) + startX), y - ((projection * dy) + startY));
                    }
                    float distance = (float) hypot;
                    if (distance > maxDistance) {
                        maxDistance = distance;
                        farthest = index;
                    }
                }
                // farthest stays -1 when every interior distance is 0; without a split all
                // interior points of the segment are dropped. Example: (0,0), (1,0.1), (2,0) with
                // epsilon 0.35 projects the middle point to 0.5, measures 0.1 and keeps only the
                // two endpoints.
                if (farthest >= 0 && maxDistance > epsilon) {
                    keep[farthest] = true;
                    segments.addLast(new Pair(Integer.valueOf(start), Integer.valueOf(farthest)));
                    segments.addLast(new Pair(Integer.valueOf(farthest), Integer.valueOf(end)));
                }
            }
        }
        // The output keeps input order and holds exactly the points marked in keep.
        ArrayList result = new ArrayList();
        Iterator<Offset> iterator = points.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                ListFactory.throwIndexOverflow();
                throw null;
            }
            long packed = ((Offset) next).packedValue;
            if (keep[index]) {
                result.add(next);
            }
            index = nextIndex;
        }
        return result;
    }
}
