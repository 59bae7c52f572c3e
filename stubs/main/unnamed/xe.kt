// Stand-in for Alignment.Horizontal under its `unnamed` name: the runtime's, which it hands on to.
package unnamed

import androidx.compose.ui.Alignment

class xe(real: Alignment.Horizontal) : Alignment.Horizontal by real
