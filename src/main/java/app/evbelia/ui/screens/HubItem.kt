package app.evbelia.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/** One row in the Settings hub. */
internal data class HubItem(
    val labelKey: String,
    val icon: ImageVector,
    val screen: SettingsScreen,
)
