package app.evbelia.ui.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UnifyThemeTest {

    // The decompiled theme gives its content the app's colours and type, and scales the density
    // by the window width: Robolectric's 320 dp window at density 1 gives 320 / 380 × 1.12, held
    // at 0.95, so 100 dp lays out at 95 px.
    @Test
    fun themeProvidesColoursTypeAndScaledDensity() {
        var primary = Color.Unspecified
        var bodySize = 0.sp
        var width = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            UnifyTheme {
                primary = MaterialTheme.colorScheme.primary
                bodySize = MaterialTheme.typography.bodyLarge.fontSize
                Box(Modifier.size(100.dp).onSizeChanged { width = it.width }) {
                    Text("Inter")
                }
            }
        }
        ShadowLooper.idleMainLooper()
        assertEquals(Color(UnifyColors.INSTANCE.getBlue_0d7_KjU().toULong()), primary)
        assertEquals(15.sp, bodySize)
        assertEquals(95, width)
    }
}
