// Stand-in for Compose's LaunchedEffect as the route code names it: the block runs in the
// effect's scope, relaunched when the key changes.
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect

object Effects {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launchEffect(owner: NodeOwner, block: suspend EffectScope.() -> kotlin.Unit, key: Any?) {
        val effect: @Composable () -> kotlin.Unit = { LaunchedEffect(key) { EffectScope(this).block() } }
        (effect as (Composer, Int) -> kotlin.Unit).invoke(owner.real, 0)
        owner.sync()
    }
}
