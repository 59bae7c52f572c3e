/*
 * Adapts a callback into a Compose DisposableEffectResult that runs it on dispose.
 */
package app.evbelia.pay

import androidx.compose.runtime.DisposableEffectResult

class OnDisposeEffect(private val onDisposeEffect: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        onDisposeEffect()
    }
}
