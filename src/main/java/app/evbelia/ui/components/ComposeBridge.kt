package app.evbelia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import unnamed.ka0
import unnamed.mn

/**
 * Draws ordinary composable [content] for a caller in the compiler's output form, which passes the
 * composer stand-in: the runtime's composer behind [composer] runs it.
 */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: mn, changed: Int = 0, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(ka0.real(composer), changed)
}
