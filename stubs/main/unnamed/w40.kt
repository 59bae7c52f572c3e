// Stand-in for the R8 outline holder w40: e clips to the theme's default radius, q sets the
// layout node's composite key hash (Updater.set's outline), s logs a failure.
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.evbelia.ui.theme.UnifyRadius

object w40 {
    @JvmStatic
    fun e(radius: UnifyRadius, modifier: fv0): fv0 =
        fv0.wrap(modifier.real.clip(RoundedCornerShape(radius.getDefault_D9Ej5fM().dp)))

    /** The log line of a failure: the message with the exception's, as a warning under the tag. */
    @JvmStatic
    fun s(failure: Exception, message: String, log: app.evbelia.util.Log, tag: String) {
        app.evbelia.util.Log.w(tag, message + failure.message, failure)
    }

    @JvmStatic
    fun q(hash: Int, composer: mn, setter: Function2<*, *, *>, owner: mn) {
        Updater.set(owner as NodeOwner, setter, hash)
    }
}
