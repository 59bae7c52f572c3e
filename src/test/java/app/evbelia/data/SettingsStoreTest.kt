/*
 * Checks that SettingsStore persists its settings. One store writes through update, and a second
 * store built on the same context must read back equal values, down to the nested groups, the
 * per-app maps, the overrides and the custom DNS servers. A DNS selection that names nothing known
 * must come back as the default.
 */
package app.evbelia.data

import app.evbelia.domain.ConnectPolicy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun settingsSurviveANewStore() {
        val group = SettingsStore.DomainGroup("g1", "Work", listOf("corp.example"), enabled = false, cidrs = listOf("fd00::/16"))
        // update gets the current settings and stores the copy that the lambda returns. current is
        // then read from the same store.
        val written = SettingsStore(context).apply { update {
            it.copy(
                protocol = ConnectPolicy.Preference.AUTO, autoServer = false, splitApps = setOf("a.b"), splitGroups = listOf(group),
                splitAppDomains = mapOf("a.b" to listOf("x.example")), splitSourceCidrs = mapOf("a.b" to listOf("fd00::/16")),
                splitAutoSeen = mapOf("a.b" to mapOf("x.example" to 42L)),
                splitOverrides = mapOf("svc" to SettingsStore.CuratedOverride(name = "Mine", hidden = true)),
                dnsSelection = "d1", dnsCustomServers = listOf(SettingsStore.DnsServer("d1", "Home", "192.0.2.53")),
                adblock = SettingsStore.Adblock.STRICT, language = "de",
            )
        } }.current
        val after = SettingsStore(context).current
        // Whole-object equality covers every field. The asserts that follow name the nested
        // collections, so a failure shows which one was lost.
        assertEquals(written, after)
        assertEquals(listOf(group), after.splitGroups)
        assertEquals(mapOf("a.b" to mapOf("x.example" to 42L)), after.splitAutoSeen)
        assertEquals("d1", after.dnsSelection)
        assertEquals(SettingsStore.Adblock.STRICT, after.adblock)
    }

    @Test fun unknownDnsSelectionFallsBackToTheDefault() {
        // The selection id matches no preset or custom server, so the next store to read it is
        // expected to replace it.
        SettingsStore(context).update { it.copy(dnsSelection = "gone") }
        assertEquals(SettingsStore.DEFAULT_DNS_SELECTION, SettingsStore(context).current.dnsSelection)
        assertEquals("https://1.1.1.1/dns-query", DnsPresets.dohFor(SettingsStore.DEFAULT_DNS_SELECTION))
    }
}
