// Stand-ins for foundation's lazy list as the split lists name it: ln0 (LazyListScope: item, and b
// is items(count, key, contentType)), im0 (LazyItemScope), and lazyColumn, which l10.b hands on to.
// Each holds the runtime's and calls the code's blocks with the composer stand-in.
@file:JvmName("LazyLists")

package unnamed



import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** LazyItemScope: holds the runtime's. */
class im0(@JvmField val real: LazyItemScope)

/** LazyListScope: holds the runtime's. */
class ln0(@JvmField val real: LazyListScope) : un0 {
    fun item(key: Any?, content: (Any?, Any?, Any?) -> Any?) {
        real.item(key) {
            @Suppress("UNCHECKED_CAST")
            ((content as nm).block as (Any?, Any?, Any?) -> Any?).invoke(im0(this), ka0.wrap(currentComposer), 0)
        }
    }

    fun b(count: Int, keys: (Any?) -> Any?, contentTypes: (Any?) -> Any?, content: nm) {
        real.items(count, { keys.invoke(it)!! }, { contentTypes.invoke(it) }) { index ->
            @Suppress("UNCHECKED_CAST")
            (content.block as (Any?, Any?, Any?, Any?) -> Any?).invoke(im0(this), index, ka0.wrap(currentComposer), 0)
        }
    }
}

/** LazyColumn with a modifier, content padding and vertical arrangement; the code's content fills an ln0. */
@Composable
fun lazyColumn(modifier: Modifier, padding: j31, spacing: bc, content: (Any?) -> Any?) {
    LazyColumn(modifier = modifier, contentPadding = padding.real, verticalArrangement = spacing.real) {
        content.invoke(ln0(this))
    }
}
