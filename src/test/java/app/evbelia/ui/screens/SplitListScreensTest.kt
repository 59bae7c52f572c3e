/*
 * Composes the split-tunnel app and domain lists through the theme and checks them through
 * ComposeTree's semantics. The tests show that rows appear, that a row's tap hands its key to the
 * matching callback, that the search field filters, and that removing a group waits for
 * confirmation. Every callback not under test does nothing, and each test builds the same
 * SourceRulesActions, in which every action does nothing.
 */
package app.evbelia.ui.screens

import androidx.compose.runtime.currentComposer
import app.evbelia.data.InstalledApp
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.ui.ComposeTree
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ka0
import unnamed.s90

@RunWith(RobolectricTestRunner::class)
class SplitListScreensTest {

    // The decompiled split apps list: its lazy rows show each app, and tapping a row reaches
    // onToggle with that app's package name.
    @Test
    fun appRowsShowAndToggle() {
        // Collects what the toggle callback receives, so both the number of calls and the value
        // are checked.
        val toggled = mutableListOf<Any?>()
        val actions = SourceRulesActions({ _: Any?, _: Any?, _: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> null })
        // Alpha starts in the selected set and Beta does not; the test taps Beta.
        val apps = listOf(InstalledApp("com.example.alpha", "Alpha"), InstalledApp("com.example.beta", "Beta"))
        val tree = ComposeTree {
            UnifyTheme {
                SplitListScreensKt.SplitAppsScreen(
                    true, apps, setOf("com.example.alpha"), SettingsStore.Settings(), emptyMap(), false,
                    { it: Any? -> toggled += it; Unit }, { it: Any? -> Unit }, actions, null, ka0.wrap(currentComposer), 0, 0x200,
                )
            }
        }
        assertTrue(tree.shows("Alpha"))
        tree.tap("Beta")
        // The callback gets the package name, not the label shown.
        assertEquals(listOf<Any?>("com.example.beta"), toggled)
    }

    // Typed into, the apps list's search field (x8's variant 15) filters its rows.
    @Test
    fun appSearchFiltersRows() {
        val actions = SourceRulesActions({ _: Any?, _: Any?, _: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> null })
        val apps = listOf(InstalledApp("com.example.alpha", "Alpha"), InstalledApp("com.example.beta", "Beta"))
        val tree = ComposeTree {
            UnifyTheme {
                SplitListScreensKt.SplitAppsScreen(
                    true, apps, emptySet(), SettingsStore.Settings(), emptyMap(), false,
                    { it: Any? -> Unit }, { it: Any? -> Unit }, actions, null, ka0.wrap(currentComposer), 0, 0x200,
                )
            }
        }
        // ComposeTree types into the first node that has a set-text action, which here is the
        // search field.
        tree.type("bet")
        assertTrue(tree.shows("Beta"))
        // "bet" matches Beta only, so Alpha's row must leave the list.
        assertFalse(tree.shows("Alpha"))
    }

    // The decompiled split domains list: services, custom domains and groups show as rows, and
    // tapping a service's row reaches onToggleService with its id.
    @Test
    fun domainRowsShowAndToggleAService() {
        val toggled = mutableListOf<Any?>()
        val actions = SourceRulesActions({ _: Any?, _: Any?, _: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> null })
        // The service's id "svc" differs from its shown name, so the assertion proves that the id
        // is passed.
        val service = SplitCatalog.Entry("svc", "Service One", "domains", listOf("one.example"))
        val group = SettingsStore.DomainGroup("g1", "Group One", listOf("grp.example"))
        val tree = ComposeTree {
            UnifyTheme {
                SplitListScreensKt.SplitDomainsScreen(
                    true, listOf(service), emptySet(), listOf("custom.example"), emptySet(), listOf(group),
                    { it: Any? -> toggled += it; Unit }, { it: Any? -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { _: Any?, _: Any?, _: Any?, _: Any? -> Unit },
                    { it: Any? -> Unit }, s90 { _, _ -> Unit }, SettingsStore.Settings(), actions, { it: Any? -> Unit }, null, null, null,
                    ka0.wrap(currentComposer), 0, 0, 0x70000,
                )
            }
        }
        // The custom domain and the group are shown alongside the service.
        assertTrue(tree.shows("custom.example"))
        assertTrue(tree.shows("Group One"))
        tree.tap("Service One")
        assertEquals(listOf<Any?>("svc"), toggled)
    }

    // A group's remove (ZeroArgTask's case 12) asks first; confirming reaches onRemoveGroup with
    // the group's id.
    @Test
    fun groupRemoveAsksThenRemoves() {
        val removed = mutableListOf<Any?>()
        val actions = SourceRulesActions({ _: Any?, _: Any?, _: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { it: Any? -> null })
        val group = SettingsStore.DomainGroup("g1", "Group One", listOf("grp.example"))
        val tree = ComposeTree {
            UnifyTheme {
                SplitListScreensKt.SplitDomainsScreen(
                    true, emptyList(), emptySet(), emptyList(), emptySet(), listOf(group),
                    { it: Any? -> Unit }, { it: Any? -> Unit }, { it: Any? -> Unit }, s90 { _, _ -> Unit }, { _: Any?, _: Any?, _: Any?, _: Any? -> Unit },
                    { it: Any? -> removed += it; Unit }, s90 { _, _ -> Unit }, SettingsStore.Settings(), actions, { it: Any? -> Unit }, null, null, null,
                    ka0.wrap(currentComposer), 0, 0, 0x70000,
                )
            }
        }
        // The icon is found by its content description; tapping it only opens the confirmation.
        tree.tapDescribed("Remove")
        assertTrue(tree.shows("Group One will go through the VPN again."))
        // Nothing is removed until the removal is confirmed.
        assertEquals(emptyList<Any?>(), removed)
        // ComposeTree searches a showing dialog before the activity, so this "Remove" text is the
        // dialog's confirm button rather than the described icon.
        tree.tap("Remove")
        // The callback receives the group's id, not its name.
        assertEquals(listOf<Any?>("g1"), removed)
    }
}
