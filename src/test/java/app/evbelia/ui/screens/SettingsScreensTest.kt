package app.evbelia.ui.screens

import app.evbelia.data.SettingsStore
import app.evbelia.ui.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    // A hub row opens its page.
    @Test
    fun hubRowOpensItsPage() {
        val opened = mutableListOf<SettingsScreen>()
        ComposeTree { SettingsRootScreen { opened += it } }.tap("Connection")
        assertEquals(listOf(SettingsScreen.CONNECTION), opened)
    }

    // A DNS preset's row chooses that preset in the settings it is handed.
    @Test
    fun dnsPresetIsChosen() {
        var settings = SettingsStore.Settings()
        ComposeTree { DnsSettingsScreen(settings) { update -> settings = update(settings) } }.tap("Quad9")
        assertEquals("quad9", settings.dnsSelection)
    }
}
