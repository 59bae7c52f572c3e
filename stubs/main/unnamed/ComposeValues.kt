// Stand-in helper for the `unnamed` stand-ins written in Java: turns the packed values that the
// code passes (TextUnit as a long) back into Compose's value classes.
@file:JvmName("ComposeValues")

package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** A TextUnit from its packed form: the unit type in bits 32–39, the value's float bits below. */
fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** checkArithmetic: TextUnit's times makes the library's own check that the unit is given. */
fun checkArithmetic(packed: Long) {
    textUnit(packed) * 1f
}
