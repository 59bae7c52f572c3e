package app.evbelia.ui.screens

import androidx.compose.ui.graphics.Color

/**
 * Colors for a status badge, together with its [key].
 */
internal data class BadgeStyle(val color: Color, val bg: Color, val border: Color, val key: String)
