package app.evbelia.ui.screens

import androidx.compose.runtime.currentComposer
import app.evbelia.data.AccountRepository
import app.evbelia.ui.ComposeTree
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ka0

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {

    // The decompiled Subscription screen through the theme with the English texts: it shows the
    // trial's days left, and Pay hands the plan chosen on the screen (yearly until Monthly is
    // tapped) to the crypto checkout, which is the payment method it starts with.
    @Test
    fun payHandsChosenPlanToCryptoCheckout() {
        val paid = mutableListOf<Any?>()
        val opened = mutableListOf<Any?>()
        val tree = ComposeTree {
            UnifyTheme {
                ReferralScreensKt.SubscriptionScreen(
                    AccountRepository.Trial(daysRemaining = 12, loaded = true), 0L,
                    { url: Any? -> opened += url }, { plan: Any? -> paid += plan }, null,
                    ka0.wrap(currentComposer), 0, 16,
                )
            }
        }
        assertTrue(tree.shows("12"))
        tree.tap("Pay")
        tree.tap("MONTHLY")
        tree.tap("Pay")
        assertEquals(listOf("yearly", "monthly"), paid)
        assertEquals(emptyList<Any?>(), opened)
    }
}
