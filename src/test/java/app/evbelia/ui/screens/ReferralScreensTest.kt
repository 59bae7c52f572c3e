package app.evbelia.ui.screens

import androidx.compose.runtime.currentComposer
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.ComposeTree
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ka0

@RunWith(RobolectricTestRunner::class)
class ReferralScreensTest {

    // The decompiled Referral screen: it lists an invited friend (still short of the retention
    // days, so its row spins, hence the paced frames), and Share hands the referral link on.
    @Test
    fun referralListsFriendAndSharesLink() {
        val shared = mutableListOf<Any?>()
        val state = ReferralRepository.State(
            code = "ABC123", link = "https://invite.example/ABC123", signedIn = 1, connected = 1, loaded = true,
            invited = listOf(ReferralRepository.Invited("friend1", ReferralRepository.InviteStatus.CONNECTED, 2, 7)),
        )
        val tree = ComposeTree(paced = true) {
            UnifyTheme { ReferralScreensKt.ReferralScreen(state, { it: Any? -> shared += it }, null, ka0.wrap(currentComposer), 0, 4) }
        }
        assertTrue(tree.shows("friend1"))
        assertTrue(tree.shows("2 of 7 days active"))
        tree.tap("Share")
        assertEquals(listOf<Any?>("https://invite.example/ABC123"), shared)
    }

    // The decompiled Stats screen, connected: it shows the server and the exit IP, and the
    // connections card's header opens the connections page.
    @Test
    fun statsShowsServerAndOpensConnections() {
        var opened = 0
        val tree = ComposeTree {
            UnifyTheme {
                ReferralScreensKt.StatsScreen(
                    true, "Frankfurt 1", "198.51.100.7", 42, 0L, 60_000L, AppViewModel.TrafficState(),
                    { it: Any? -> it.toString() }, { _: Any? -> }, null, 0, { opened++ }, emptyList<LiveConnection>(), null, null,
                    null, false, { _: Any? -> }, "DE", false, false, false, ka0.wrap(currentComposer), 0, 0, 0,
                    0x200 or 0x1000 or 0x2000 or 0x4000 or 0x8000 or 0x10000 or 0x80000 or 0x100000 or 0x200000,
                )
            }
        }
        assertTrue(tree.shows("Frankfurt 1"))
        assertTrue(tree.shows("198.51.100.7"))
        tree.tap("CONNECTIONS")
        assertEquals(1, opened)
    }
}
