// Stand-ins for modifiers as ReferralScreensKt names them, each handing on to Compose: AlphaKt
// (alpha), BackgroundKt (background with a packed colour), ClipKt (clip), RowScopeWeight
// (RowScope's weight(1f)), LayoutHelpers (the clip to the theme's default radius and the outline
// that sets the node's composite key hash).
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.evbelia.ui.theme.UnifyRadius

object AlphaKt {
    @JvmStatic
    fun alpha(modifier: fv0, alpha: Float): Modifier = fv0.wrap(modifier.real.alpha(alpha)) as Modifier
}

object BackgroundKt {
    @JvmStatic
    fun background(modifier: fv0, color: Long, shape: androidx.compose.ui.graphics.Shape): Modifier =
        fv0.wrap(modifier.real.background(Color(color.toULong()), shape)) as Modifier
}

object ClipKt {
    @JvmStatic
    fun clip(modifier: fv0, shape: androidx.compose.ui.graphics.Shape): Modifier = fv0.wrap(modifier.real.clip(shape)) as Modifier
}

object RowScopeWeight {
    @JvmStatic
    fun weight(modifier: fv0): Modifier = modifier.then(WeightModifier(1f, true)) as Modifier
}

object LayoutHelpers {
    @JvmStatic
    fun clipDefaultRadius(radius: UnifyRadius, modifier: fv0): Modifier = w40.e(radius, modifier) as Modifier

    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: ka0, setter: NodeSetter, owner: ka0) {
        Updater.set(owner as NodeOwner, setter, hash)
    }
}
