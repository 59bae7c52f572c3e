// Stand-in for Arrangement.Vertical under its `unnamed` name: the runtime's, which it hands on to.
package unnamed

import androidx.compose.foundation.layout.Arrangement

class zb(real: Arrangement.Vertical) : Arrangement.Vertical by real
