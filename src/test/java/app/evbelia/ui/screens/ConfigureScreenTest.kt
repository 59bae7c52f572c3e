/*
 * Composes ConfigureScreen with two loaded hosts and checks that tapping a row by its city label
 * passes that row's host name to the toggle callback: "de.example" for Frankfurt.
 */
package app.evbelia.ui.screens

import app.evbelia.data.ConfigureRepository
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigureScreenTest {

    // The loaded hosts are listed by label, and a row's tap toggles its host.
    @Test
    fun hostRowTapTogglesItsHost() {
        val toggled = mutableListOf<String>()
        val state = AppViewModel.ConfigureState(
            hosts = listOf(ConfigureRepository.Host("nl.example", "NL", "Amsterdam"), ConfigureRepository.Host("de.example", "DE", "Frankfurt")),
            loaded = true,
        )
        val tree = ComposeTree {
            // Only the third callback records anything; the rest do nothing.
            ConfigureScreen("https://sub.example/u", state, {}, {}, { toggled += it }, {}, {}, {})
        }
        tree.tap("Frankfurt")
        assertEquals(listOf("de.example"), toggled)
    }
}
