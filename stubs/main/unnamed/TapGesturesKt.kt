// Stand-in for foundation's detectTapGestures with only onTap given (R8 dropped the defaults).
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

object TapGesturesKt {
    @JvmStatic
    suspend fun detectTapGestures(scope: PointerInputScope, onTap: (Offset) -> Any?) {
        scope.detectTapGestures(onTap = { onTap(it) })
    }
}
