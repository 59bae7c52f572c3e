// Stand-in for Alignment.Vertical under its `unnamed` name: the runtime's, which it hands on to.
package unnamed

import androidx.compose.ui.Alignment

class ye(real: Alignment.Vertical) : Alignment.Vertical by real
