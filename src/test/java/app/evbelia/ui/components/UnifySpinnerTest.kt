package app.evbelia.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.evbelia.ui.theme.UnifyColors
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnifySpinnerTest {

    // The decompiled spinner draws its ring in the card border colour and its arc in white. It
    // never stops, so the view is measured, laid out and drawn by hand rather than by idling the
    // looper, which would run its frames forever.
    @Test
    fun drawsRingAndArc() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { UnifyTheme { UnifySpinner(size = 40.dp) } }
        val view = activity.window.decorView
        view.measure(MeasureSpec.makeMeasureSpec(view.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(view.height, MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(60 * 60).also { bitmap.getPixels(it, 0, 60, 0, 0, 60, 60) }
        val ring = UnifyColors.INSTANCE.getBorderCard_0d7_KjU().ushr(32).toInt()
        val arc = UnifyColors.INSTANCE.getWhite_0d7_KjU().ushr(32).toInt()
        assertTrue(pixels.any { it == ring })
        assertTrue(pixels.any { it == arc })
        // Stops the animation, which would otherwise go on in the tests that follow.
        (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
    }
}
