package app.evbelia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import unnamed.fv0
import unnamed.ka0

/**
 * UnifySpinner for ordinary composables: hands on to SpinnerKt's, which fills each argument left
 * out with its own default (no modifier, 20 dp, white).
 */
@Composable
fun UnifySpinner(modifier: Modifier? = null, size: Dp = Dp.Unspecified, color: Color = Color.Unspecified) {
    val defaults = (if (modifier == null) 1 else 0) or
        (if (size == Dp.Unspecified) 2 else 0) or
        (if (color == Color.Unspecified) 4 else 0)
    SpinnerKt.UnifySpinner_9IZ8Weo(fv0.wrap(modifier ?: Modifier), size.value, color.value.toLong(), ka0.wrap(currentComposer), 0, defaults)
}
