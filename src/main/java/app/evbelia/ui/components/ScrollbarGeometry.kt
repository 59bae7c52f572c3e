/*
 * Holds the vertical track and thumb extents of an overlay scrollbar, and derives how far the
 * thumb can move.
 */
package app.evbelia.ui.components

// ──────────────────────────────────────────────────────────────────────
// The overlay scrollbar
// ──────────────────────────────────────────────────────────────────────

internal data class ScrollbarGeometry(
    val trackTop: Float,
    val trackHeight: Float,
    val thumbTop: Float,
    val thumbHeight: Float,
) {
    /**
     * Track 100 and thumb 30 give a travel of 70; a thumb taller than the track gives 0, not a
     * negative value.
     */
    val travel: Float get() = (trackHeight - thumbHeight).coerceAtLeast(0f)
}
