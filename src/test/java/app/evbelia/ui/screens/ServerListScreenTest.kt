/*
 * Composes ServerListScreen with two rows, then checks that a row is marked ACTIVE and that
 * tapping a row by its label hands its tag to the select callback.
 */
package app.evbelia.ui.screens

import androidx.compose.runtime.currentComposer
import app.evbelia.ui.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ka0

@RunWith(RobolectricTestRunner::class)
class ServerListScreenTest {

    // The list draws in the form its route calls it (composer stand-in); a row's tap selects it.
    @Test
    fun rowTapSelectsServer() {
        val selected = mutableListOf<String>()
        // The second row has no latency value, and the list must still draw it.
        val rows = listOf(ServerRow("nl-1", "Amsterdam", "vless", 40), ServerRow("de-1", "Frankfurt", "vless", null))
        val tree = ComposeTree {
            ServerListScreen(rows, "nl-1", "nl-1", false, true, false, {}, {}, { selected += it }, {}, {}, null,
                ka0.wrap(currentComposer), 0, 0, 2048)
        }
        assertTrue(tree.shows("ACTIVE"))
        tree.tap("Frankfurt")
        // Tapping Frankfurt yields the tag "de-1", not the label.
        assertEquals(listOf("de-1"), selected)
    }
}
