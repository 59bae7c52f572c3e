// Stand-in for CacheDrawScope: f is its cache parameters, whose c() is the size packed in a long;
// g is the draw result set.
package unnamed

import androidx.compose.ui.draw.CacheDrawScope

class oh(private val real: CacheDrawScope) {
    @JvmField
    val f: oh = this

    @JvmField
    var g: f00? = null

    fun c(): Long = packSize(real.size)
}
