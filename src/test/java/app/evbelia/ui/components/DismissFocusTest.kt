/*
 * Checks that dismissFocusOnTapOutside clears a text field's focus when the user taps elsewhere on
 * the page. The field takes focus once composed, then a raw down-up pair is dispatched to the
 * window, and the focus callback must report that focus was lost.
 */
package app.evbelia.ui.components

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DismissFocusTest {

    // A tap on the page clears the focus that a text field holds.
    @Test
    fun tapOutsideClearsFocus() {
        // Set by onFocusChanged, so it follows the field's focus at each step.
        var focused = false
        // In touch mode, as on a phone, cleared focus is not handed back to the only focusable.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val requester = remember { FocusRequester() }
            Box(Modifier.fillMaxSize().dismissFocusOnTapOutside()) {
                BasicTextField("", {}, Modifier.focusRequester(requester).onFocusChanged { focused = it.isFocused })
            }
            // Asks for focus after the first composition, once the requester is attached.
            LaunchedEffect(Unit) { requester.requestFocus() }
        }
        ShadowLooper.idleMainLooper()
        assertTrue(focused)

        val view = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        // Down and up land on the same point, and the looper is idled between them so each event
        // is handled before the next. The Box fills the window, so the point falls inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150f, 300f, 0))
        ShadowLooper.idleMainLooper()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 150f, 300f, 0))
        ShadowLooper.idleMainLooper()
        assertFalse(focused)
    }
}
