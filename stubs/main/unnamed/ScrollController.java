package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for the bring-into-view scroll controller of ZeroArgTask's cases 1 and 4: the requests queued, the viewport and the scroll that brings bounds into it. */
public class ScrollController {
    public final TaskQueue queue = new TaskQueue();
    public long pendingOffset = -1L;
    public boolean pending;
    public Function0 boundsProvider;
    /** The viewport's size, width in the high 32 bits and height in the low. */
    public long size;

    public long viewportSize() {
        return size;
    }

    /** The offset, packed, that scrolls the bounds into a viewport of the given size. */
    public long computeScrollOffset(Rect2 bounds, long viewport, long base) {
        float width = (int) (viewport >> 32);
        float height = (int) viewport;
        float dx = axis(bounds.real.getLeft(), bounds.real.getRight(), width);
        float dy = axis(bounds.real.getTop(), bounds.real.getBottom(), height);
        return (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL;
    }

    private static float axis(float start, float end, float length) {
        if (start >= 0 && end <= length) {
            return 0f;
        }
        return end - start > length || start < 0 ? start : end - length;
    }

    /** Whether the bounds lie inside the viewport. */
    public static boolean containsRect(ScrollController controller, Rect2 bounds, long offset, long size, int mask) {
        long scroll = controller.computeScrollOffset(bounds, controller.size, offset);
        return scroll == 0L;
    }

    /** The scroll that brings the first queued request's bounds into view, or 0 where none waits. */
    public float computeScroll(ScrollSpec spec, long base) {
        Rect2 bounds = boundsProvider == null ? null : (Rect2) boundsProvider.invoke();
        return bounds == null ? 0f : Float.intBitsToFloat((int) computeScrollOffset(bounds, size, base));
    }
}
