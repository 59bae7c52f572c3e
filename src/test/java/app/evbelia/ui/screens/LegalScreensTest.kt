package app.evbelia.ui.screens

import app.evbelia.ui.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalScreensTest {

    // A document's row in the legal hub opens that document.
    @Test
    fun hubRowOpensItsDocument() {
        val opened = mutableListOf<String>()
        ComposeTree { LegalSettingsScreen { opened += it } }.tap("Privacy Policy")
        assertEquals(listOf("privacy"), opened)
    }

    // A document shows its text from the legal asset; its Telegram contact opens as a t.me link.
    @Test
    fun documentShowsItsTextAndOpensContacts() {
        val opened = mutableListOf<String>()
        val tree = ComposeTree { LegalDocScreen("terms", {}) { opened += it } }
        assertTrue(tree.shows("Use of the service"))
        tree.tap("@sample_support_bot")
        assertEquals(listOf("https://t.me/sample_support_bot"), opened)
    }
}
