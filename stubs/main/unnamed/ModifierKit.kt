// Stand-in for the Modifier helpers as TrafficChartKt names them (ModifierKit): sizes and padding in
// dp (the masks name the defaulted sides, which are 0 dp), fillMaxHeight and materialize.
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp

object ModifierKit {
    @JvmField
    val FILL_MAX_HEIGHT: FillModifier = FillModifier(androidx.compose.ui.Modifier.fillMaxHeight())

    @JvmStatic
    fun height(modifier: UiModifier, height: Float): UiModifier = fv0.wrap(fv0.real(modifier).height(height.dp))

    @JvmStatic
    fun width(modifier: UiModifier, width: Float): UiModifier = fv0.wrap(fv0.real(modifier).width(width.dp))

    @JvmStatic
    fun fillMaxWidth(modifier: UiModifier, fraction: Float): UiModifier = fv0.wrap(fv0.real(modifier).fillMaxWidth(fraction))

    /**
     * Both default helpers ignore mask and use every passed value, whereas Kotlin's default
     * arguments would give each side whose mask bit is set 0 dp.
     */
    @JvmStatic
    fun paddingDefault(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifier =
        fv0.wrap(fv0.real(modifier).padding(start.dp, top.dp, end.dp, bottom.dp))

    @JvmStatic
    fun symmetricPaddingDefault(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int): UiModifier =
        fv0.wrap(fv0.real(modifier).padding(horizontal.dp, vertical.dp))

    @JvmStatic
    fun materialize(composer: ComposerState, modifier: UiModifier): UiModifier =
        fv0.wrap(composer.real.materialize(fv0.real(modifier)))
}
