/*
 * Exercises the rule-editing functions on SettingsStore.Settings, with no Android runtime. The
 * tests cover adding and removing domains for a group or an app, the rejected list that a removal
 * leaves, lowercasing, and how learned domains are forgotten. Calls are chained on the returned
 * settings, and base is reused as the starting point.
 */
package app.evbelia.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SourceRulesTest {
    private val group = RuleSource.Group("g1")
    private val base = SettingsStore.Settings(splitGroups = listOf(SettingsStore.DomainGroup("g1", "Work", listOf("corp.example"))))

    @Test fun groupRuleAddedThenRemovedIsRememberedAsRejected() {
        // The rule is stored in lower case and appended after the group's seed domain.
        val added = base.withSourceRule(group, "Mail.Example")
        assertEquals(listOf("corp.example", "mail.example"), added.splitGroups.single().domains)
        // covering returns the stored rule that matches a subdomain of it.
        assertEquals("mail.example", added.rulesFor(group).covering("smtp.mail.example"))

        val removed = added.withoutSourceRule(group, "mail.example")
        assertEquals(listOf("corp.example"), removed.splitGroups.single().domains)
        assertEquals(listOf("mail.example"), removed.splitGroupRejected["g1"])
        // Adding it again takes it off the rejected list.
        assertEquals(emptyList<String>(), removed.withSourceRule(group, "mail.example").splitGroupRejected["g1"].orEmpty())
    }

    @Test fun aGroupKeepsItsSeedAndLosesItselfWithItsLastRule() {
        // Removing the last seed domain without allowDraftless leaves the settings untouched;
        // assertSame checks that by identity.
        assertSame(base, base.withoutSourceRule(group, "corp.example"))
        assertEquals(emptyList<SettingsStore.DomainGroup>(), base.withoutSourceRule(group, "corp.example", allowDraftless = true).splitGroups)
    }

    @Test fun appRulesAreLowerCaseAndLearnedOnesCanBeForgotten() {
        val app = RuleSource.App("a.b")
        // The seen time 7 is stored as 7L under the lowercased domain.
        val learned = base.withCapturedDomains("a.b", listOf("cdn.example")).withAutoSeen("a.b", listOf("CDN.example"), 7)
        assertEquals(mapOf("cdn.example" to 7L), learned.splitAutoSeen["a.b"])

        val kept = learned.withSourceRule(app, "CDN.Example")
        assertEquals(listOf("cdn.example"), kept.domainsForApp("a.b"))
        // Keeping the domain as a rule drops the app's whole seen map, so the lookup gives null
        // and not an empty map.
        assertNull(kept.splitAutoSeen["a.b"])
        assertEquals(RuleField.CIDR, ruleFieldOf("fd00::/16"))
        assertEquals(RuleField.DOMAINS, ruleFieldOf("cdn.example"))
    }
}
