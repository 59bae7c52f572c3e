package app.evbelia.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import unnamed.fv0
import unnamed.ka0

/*
 * The members of PrimitivesKt that the Kotlin UI files call, in their Kotlin form. PrimitivesKt.kt
 * holds them in the compiler's output form (composer passed by hand), which Kotlin cannot call:
 * these hand on to PrimitivesKt's.
 */

/** The grey border of inputs and secondary controls (PrimitivesKt.SecondaryBorder as a Color). */
val secondaryBorder: Color
    get() = Color(SecondaryBorder.toULong())

/** The system bars' insets, which the pages pad themselves by. */
val stableSystemBars: WindowInsets
    @Composable get() = getStableSystemBars(ka0.wrap(currentComposer), 0).real

/** A click without indication, so it acts at once (PrimitivesKt's instantClickable). */
@Composable
fun Modifier.instantClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    instantClickable(fv0.wrap(this), enabled, onClick, ka0.wrap(currentComposer), 0, 0).real
