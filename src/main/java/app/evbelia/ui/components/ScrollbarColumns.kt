/*
 * Holds the horizontal position and width of a scrollbar groove and its thumb.
 */
package app.evbelia.ui.components

internal data class ScrollbarColumns(
    val grooveLeft: Float,
    val grooveWidth: Float,
    val thumbLeft: Float,
    val thumbWidth: Float,
)
