package app.evbelia.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.evbelia.ui.components.SettingsRow

/**
 * Every entry in items must be a HubItem; any other value fails the cast when its row is composed.
 */
class SettingsRootItemRow(
    private val items: List<Any>,
    private val labelOf: (Any) -> String,
    private val onOpen: (Any) -> Unit,
) {
    // Row for the hub item at the given index; the click action is remembered per onOpen and item.
    val content: @Composable LazyItemScope.(Int) -> Unit = { i ->
        val item = items[i] as HubItem
        SettingsRow(
            labelOf(item.labelKey),
            item.icon,
            remember(onOpen, item) { SettingsRootOpenAction(onOpen, item) },
        )
    }
}
