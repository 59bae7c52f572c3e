package app.evbelia.ui.screens

import androidx.compose.runtime.currentComposer
import app.evbelia.ui.ComposeTree
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.theme.UnifyTheme
import app.evbelia.vpn.TunnelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ka0

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    // The decompiled Home screen, composed through the theme with the English texts as the app
    // does: it shows the chosen server, the plan and the tunnel's state, and its connect button
    // reaches onConnect while disconnected.
    @Test
    fun showsStateAndConnectReachesCallback() {
        var connects = 0
        var disconnects = 0
        val tree = ComposeTree {
            UnifyTheme {
                HomeScreenKt.HomeScreen(
                    TunnelState.Phase.DISCONNECTED, TunnelState.StopReason.NONE, 0L, 0L, false, 42, 12, true,
                    "Amsterdam", false, false,
                    { connects++ }, { disconnects++ }, {}, {}, {},
                    {}, null, NoticeKind.ERROR, {}, null, null, true,
                    ka0.wrap(currentComposer), 0, 0, 0, 0x300000,
                )
            }
        }
        assertTrue(tree.shows("Amsterdam"))
        assertTrue(tree.shows("Not protected"))
        assertTrue(tree.shows("Premium"))
        assertTrue(tree.shows("42 ms"))
        tree.tapDescribed("Connect")
        assertEquals(1, connects)
        assertEquals(0, disconnects)
    }
}
