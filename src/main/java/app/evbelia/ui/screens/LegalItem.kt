package app.evbelia.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One row of the legal hub; the legal pages build and list them.
 */
internal data class LegalItem(val labelKey: String, val docKey: String, val icon: ImageVector)
