/*
 * Click action that passes the hub item's screen to onOpen when invoked.
 */
package app.evbelia.ui.screens

internal class SettingsRootOpenAction(
    private val onOpen: (Any) -> Unit,
    private val item: HubItem,
) : () -> Unit {
    override fun invoke() {
        openScreen()
    }

    private fun openScreen() {
        onOpen(item.screen)
    }
}
