// Stand-in for Alignment under its `unnamed` name: the runtime's, which it hands on to.
package unnamed

import androidx.compose.ui.Alignment

class ze(real: Alignment) : Alignment by real
