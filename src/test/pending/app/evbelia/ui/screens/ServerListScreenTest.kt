package app.evbelia.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.Translator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ka0
import android.view.View
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class ServerListScreenTest {

    // The list draws in the form its route calls it (composer stand-in); a row's tap selects it.
    @Test
    fun rowTapSelectsServer() {
        val selected = mutableListOf<String>()
        val rows = listOf(ServerRow("nl-1", "Amsterdam", "vless", 40), ServerRow("de-1", "Frankfurt", "vless", null))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val translator = Translator.load(activity, "en")
        activity.setContent {
            CompositionLocalProvider(LocalTranslator provides translator) {
                ServerListScreen(rows, "nl-1", "nl-1", false, true, false, {}, {}, { selected += it }, {}, {}, null,
                    ka0.wrap(currentComposer), 0, 0, 2048)
            }
        }
        ShadowLooper.idleMainLooper()
        val root = (findRoot(activity.window.decorView) as RootForTest).semanticsOwner.rootSemanticsNode
        assertNotNull(find(root, "ACTIVE"))
        val row = find(root, "Frankfurt")!!
        row.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("de-1"), selected)
    }

    private fun findRoot(view: View): View? = if (view is RootForTest) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    // The clickable node whose text holds [text].
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
        if (texts.contains(text) && (text == "ACTIVE" || node.config.getOrNull(SemanticsActions.OnClick) != null)) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
