// Stand-in for the R8-merged holder ny1 (foundation's size and padding modifiers and others), on
// the modifier stand-in: W is size(dp), B height, e0 width, o fillMaxSize, A fillMaxWidth, Q and R
// padding (start, top, end, bottom), v defaultMinSize, O and P padding
// (horizontal, vertical), N padding(all), D padding, f0 widthIn, J (and I) the composer's materialize, j kotlin's
// function-arity check, p Float's VectorConverter.
package unnamed

import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp

object ny1 {
    @JvmField
    val p: TwoWayConverter<*, *> = Float.VectorConverter

    /** fillMaxSize() */
    @JvmField
    val o: a50 = a50(Modifier.fillMaxSize())

    /** fillMaxWidth(fraction) */
    @JvmStatic
    fun A(modifier: fv0, fraction: Float): fv0 = fv0.wrap(modifier.real.fillMaxWidth(fraction))

    @JvmStatic
    fun Q(modifier: fv0, start: Float, top: Float, end: Float, bottom: Float): fv0 =
        fv0.wrap(modifier.real.padding(start.dp, top.dp, end.dp, bottom.dp))

    /** padding(start, top, end, bottom); bit n of mask leaves the n-th at 0. */
    @JvmStatic
    fun R(modifier: fv0, start: Float, top: Float, end: Float, bottom: Float, mask: Int): fv0 = Q(
        modifier, if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top,
        if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom,
    )

    /** padding(all) */
    @JvmStatic
    fun N(modifier: fv0, all: Float): fv0 = fv0.wrap(modifier.real.padding(all.dp))

    /** padding(horizontal, vertical), as D; bit n of mask leaves the n-th at 0. */
    @JvmStatic
    fun D(modifier: fv0, horizontal: Float, vertical: Float, mask: Int): fv0 = P(modifier, horizontal, vertical, mask)

    /** widthIn(min, max); bit n of mask leaves the n-th unspecified. */
    @JvmStatic
    fun f0(modifier: fv0, min: Float, max: Float, mask: Int): fv0 = fv0.wrap(
        modifier.real.widthIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp)
    )

    @JvmStatic
    fun W(modifier: fv0, size: Float): fv0 = fv0.wrap(modifier.real.size(size.dp))

    @JvmStatic
    fun B(modifier: fv0, height: Float): fv0 = fv0.wrap(modifier.real.height(height.dp))

    @JvmStatic
    fun e0(modifier: fv0, width: Float): fv0 = fv0.wrap(modifier.real.width(width.dp))

    /** defaultMinSize(minWidth, minHeight); bit n of mask leaves the n-th unspecified. */
    @JvmStatic
    fun v(modifier: fv0?, minWidth: Float, minHeight: Float, mask: Int): fv0 = fv0.wrap(
        fv0.real(modifier).defaultMinSize(
            if (mask and 1 != 0) Dp.Unspecified else minWidth.dp,
            if (mask and 2 != 0) Dp.Unspecified else minHeight.dp,
        )
    )

    @JvmStatic
    fun O(modifier: fv0, horizontal: Float, vertical: Float): fv0 =
        fv0.wrap(modifier.real.padding(horizontal.dp, vertical.dp))

    /** padding(horizontal, vertical); bit n of mask leaves the n-th at 0. */
    @JvmStatic
    fun P(modifier: fv0, horizontal: Float, vertical: Float, mask: Int): fv0 = O(
        modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical
    )

    /** The modifier with its composed parts made for this composer. */
    @JvmStatic
    fun J(composer: mn, modifier: fv0): fv0 = fv0.wrap(ka0.real(composer).materialize(modifier.real))

    /** The materialize that a composed modifier's element goes through (the same as J's). */
    @JvmStatic
    fun I(composer: mn, modifier: fv0): fv0 = J(composer, modifier)

    /** kotlin's check that an object is a function of the given arity before a cast. */
    @JvmStatic
    fun j(arity: Int, function: Any?): Any? = kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity)
}
