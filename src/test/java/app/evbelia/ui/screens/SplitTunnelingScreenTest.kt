package app.evbelia.ui.screens

import app.evbelia.ui.ComposeTree
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplitTunnelingScreenTest {

    // The decompiled split tunnelling page, as the settings route calls it: its Apps button opens
    // the apps page, and a category row reaches onCategory with the category's id only while
    // split tunnelling is on.
    @Test
    fun appsOpensAndCategoriesWaitForTheToggle() {
        var apps = 0
        val categories = mutableListOf<String>()
        fun page(on: Boolean) = ComposeTree {
            UnifyTheme { SplitTunnelingScreen(on, emptySet(), {}, { categories += it }, { apps++ }, {}) }
        }
        val off = page(false)
        off.tap("Banking")
        assertEquals(emptyList<String>(), categories)
        off.tap("Apps")
        assertEquals(1, apps)
        page(true).tap("Banking")
        assertEquals(listOf("banking"), categories)
    }
}
