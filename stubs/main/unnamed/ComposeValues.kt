// Stand-in helper for the `unnamed` stand-ins written in Java: turns the packed values that the
// code passes (TextUnit, Offset and Size as longs) back into Compose's value classes and back;
// ReferralScreensKt also calls sp, spOf and mutableStateOf here.
@file:JvmName("ComposeValues")

package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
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

/** An Offset from its packed form: x's float bits high, y's low. */
fun unpackOffset(packed: Long): Offset = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

/** A Size from its packed form: width's float bits high, height's low. */
fun unpackSize(packed: Long): Size = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

/** The packed form of a Size. */
fun packSize(size: Size): Long =
    (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)

/** infiniteRepeatable(animation, repeatMode) with no start offset. */
fun <T> infiniteRepeatable(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode): InfiniteRepeatableSpec<T> =
    androidx.compose.animation.core.infiniteRepeatable(animation, repeatMode)


/** Int.sp in its packed form, as ReferralScreensKt takes it. */
fun sp(value: Int): Long = l10.p(value)

/** Double.sp in its packed form: the sp unit type's bits with the value's float bits. */
fun spOf(value: Double): Long = l10.A(value.toFloat(), 0x100000000L)

/** mutableStateOf(value) with the structural policy, held as the MutableState stand-in. */
fun mutableStateOf(value: Any?): MutableState = MutableState(androidx.compose.runtime.mutableStateOf(value))
