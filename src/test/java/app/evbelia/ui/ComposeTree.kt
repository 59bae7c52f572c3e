package app.evbelia.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import android.os.Handler
import android.view.Choreographer
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.Translator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Test helper: [content] composed in an activity with the English translator, read through its semantics.
 * [paced] runs frames 16 ms apart on the looper's clock, for content with an endless animation (a spinner),
 * which would keep the main looper busy for ever under Robolectric's default frames.
 */
class ComposeTree(private val paced: Boolean = false, content: @Composable () -> Unit) {
    init {
        if (paced) {
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        }
    }

    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        rearmUiDispatcher()
        val translator = Translator.load(activity, "en")
        activity.setContent { CompositionLocalProvider(LocalTranslator provides translator, content = content) }
        idle()
    }

    /** Whether some node shows [text]. */
    fun shows(text: String): Boolean = find { text in texts(it) } != null

    /** Taps the clickable node that shows [text]. */
    fun tap(text: String) {
        val node = find { text in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: throw AssertionError("no clickable \"$text\"")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the clickable node described (contentDescription) as [description]. */
    fun tapDescribed(description: String) {
        val node = find {
            description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: throw AssertionError("no clickable described \"$description\"")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the first field, as the keyboard would. */
    fun type(text: String) {
        val field = find { it.config.getOrNull(SemanticsActions.SetText) != null } ?: throw AssertionError("no field")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun idle() = if (paced) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) else ShadowLooper.idleMainLooper()

    /** The semantics roots: a dialog that shows, over the activity's window. */
    private fun roots(): List<SemanticsNode> =
        (listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) + activity.window.decorView)
            .mapNotNull { rootView(it) as? RootForTest }.map { it.semanticsOwner.rootSemanticsNode }

    private fun find(match: (SemanticsNode) -> Boolean): SemanticsNode? = roots().firstNotNullOfOrNull { find(it, match) }

    private fun rootView(view: View): View? = if (view is RootForTest) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootView(g.getChildAt(it)) } }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}

/**
 * Compose's UI dispatcher lives for the whole JVM, while Robolectric empties the main looper and
 * the choreographer after each test: a dispatch or frame that the dispatcher posted late (an
 * earlier test's icon load) is dropped, and it then waits for it for good, so no effect, frame or
 * recomposition runs. Ends the earlier tests' compositions, whose animations would run again, and
 * posts the dispatch and frame again when the dispatcher waits so.
 */
fun rearmUiDispatcher() {
    Recomposer.runningRecomposers.value.forEach {
        (it.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(it) as Recomposer).cancel()
    }
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
    fun field(name: String) = dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(field("dispatchCallback") as Runnable)
    if (field("scheduledFrameDispatch") == true) {
        (field("choreographer") as Choreographer).postFrameCallback(field("dispatchCallback") as Choreographer.FrameCallback)
    }
}
