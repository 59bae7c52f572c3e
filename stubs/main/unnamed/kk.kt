// Stand-in for material3's dark colour-scheme defaults (the library's own tokens), as packed colours,
// named by the slots that they fill.
package unnamed

import androidx.compose.material3.darkColorScheme

object kk {
    private val dark = darkColorScheme()

    @JvmField
    val a: Long = dark.inverseOnSurface.value.toLong()

    @JvmField
    val b: Long = dark.inversePrimary.value.toLong()

    @JvmField
    val c: Long = dark.inverseSurface.value.toLong()

    @JvmField
    val d: Long = dark.onPrimaryFixed.value.toLong()

    @JvmField
    val e: Long = dark.onSecondaryFixed.value.toLong()

    @JvmField
    val f: Long = dark.onSecondaryFixedVariant.value.toLong()

    @JvmField
    val g: Long = dark.onTertiary.value.toLong()

    @JvmField
    val h: Long = dark.onTertiaryContainer.value.toLong()

    @JvmField
    val i: Long = dark.onTertiaryFixed.value.toLong()

    @JvmField
    val j: Long = dark.onTertiaryFixedVariant.value.toLong()

    @JvmField
    val k: Long = dark.primaryFixed.value.toLong()

    @JvmField
    val l: Long = dark.primaryFixedDim.value.toLong()

    @JvmField
    val m: Long = dark.secondaryFixed.value.toLong()

    @JvmField
    val n: Long = dark.secondaryFixedDim.value.toLong()

    @JvmField
    val o: Long = dark.surfaceBright.value.toLong()

    @JvmField
    val p: Long = dark.surfaceDim.value.toLong()

    @JvmField
    val q: Long = dark.tertiary.value.toLong()

    @JvmField
    val r: Long = dark.tertiaryContainer.value.toLong()

    @JvmField
    val s: Long = dark.tertiaryFixed.value.toLong()

    @JvmField
    val t: Long = dark.tertiaryFixedDim.value.toLong()
}
