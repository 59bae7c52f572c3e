// Stand-in for androidx.core's WindowInsetsCompat: holds the library's; c wraps the platform's
// insets for a view, b gives them back.
package unnamed

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

class b42(@JvmField val real: WindowInsetsCompat) {
    fun b(): WindowInsets? = real.toWindowInsets()

    override fun equals(other: Any?): Boolean = other is b42 && other.real == real

    override fun hashCode(): Int = real.hashCode()

    companion object {
        @JvmStatic
        fun c(insets: WindowInsets, view: View?): b42 = b42(WindowInsetsCompat.toWindowInsetsCompat(insets, view))
    }
}
