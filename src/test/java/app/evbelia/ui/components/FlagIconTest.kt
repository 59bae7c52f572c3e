/*
 * Renders FlagIcon with real native graphics and checks its pixels. The decor view is drawn into a
 * bitmap, and each of three expected colours must appear.
 */
package app.evbelia.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.evbelia.ui.theme.UnifyTheme
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.ka0

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlagIconTest {

    // The decompiled FlagIcon lays out its box and paints the bands of the trimmed, upper-cased
    // code: black, red and gold for " de".
    @Test
    fun paintsTheBandsOfTheCode() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The code has a leading space and is lower case, so trimming and upper-casing are both
        // exercised.
        activity.setContent { UnifyTheme { FlagIconKt.FlagIcon(" de", null, null, ka0.wrap(currentComposer), 0, 6) } }
        ShadowLooper.idleMainLooper()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Only the top-left 30 by 30 square is read, so the flag must paint inside it; each colour
        // needs just one matching pixel.
        val pixels = IntArray(30 * 30).also { bitmap.getPixels(it, 0, 30, 0, 0, 30, 30) }
        for (band in listOf(0xFF000000.toInt(), 0xFFDD0000.toInt(), 0xFFFFCE00.toInt())) {
            assertTrue(pixels.any { it == band })
        }
    }
}
