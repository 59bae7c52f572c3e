/*
 * Holds a rectangle's position, size and Long color, visible only within this file.
 */
package app.evbelia.ui.components

private data class Band(val x: Float, val y: Float, val w: Float, val h: Float, val color: Long)
