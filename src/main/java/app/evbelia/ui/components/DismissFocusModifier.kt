package app.evbelia.ui.components

import androidx.compose.ui.Modifier
import unnamed.fv0

/** dismissFocusOnTapOutside for ordinary composables: hands the modifier on to DismissFocusKt's. */
fun Modifier.dismissFocusOnTapOutside(): Modifier = fv0.real(DismissFocusKt.dismissFocusOnTapOutside(fv0.wrap(this)))
