package app.evbelia.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/*
 * The members of PrimitivesKt that the Kotlin UI files call, in their Kotlin form. PrimitivesKt.kt
 * holds them in the compiler's output form (composer passed by hand), which Kotlin cannot call.
 */

/** The grey border of inputs and secondary controls (PrimitivesKt.SecondaryBorder as a Color). */
val secondaryBorder: Color = Color(0xFF6E6E6E)

/** The system bars' insets, which the pages pad themselves by. */
val stableSystemBars: WindowInsets
    @Composable get() = WindowInsets.systemBars

/**
 * A click without indication, so it acts at once; one interaction source is remembered per call
 * site, so the press state survives recomposition.
 */
@Composable
fun Modifier.instantClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
}
