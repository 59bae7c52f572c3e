// Stand-in for Alignment.Vertical under the name `VerticalAlignment`: the runtime's, which it hands on to.
package unnamed

class VerticalAlignment(real: androidx.compose.ui.Alignment.Vertical) : androidx.compose.ui.Alignment.Vertical by real
