package app.evbelia.ui.screens

import androidx.compose.ui.graphics.Color

/**
 * Colors for a status badge, together with its [key].
 */
internal data class BadgeStyle(val color: Color, val bg: Color, val border: Color, val key: String) {
    /** The form in which ReferralScreensKt (Java) builds a style: the colours packed, with an unused last argument. */
    constructor(color: Long, bg: Long, border: Long, key: String, @Suppress("UNUSED_PARAMETER") unused: Nothing?) :
        this(Color(color.toULong()), Color(bg.toULong()), Color(border.toULong()), key)

    /** The colours packed, as ReferralScreensKt (Java) reads them. */
    @JvmName("component1_0d7_KjU")
    fun colorPacked(): Long = color.value.toLong()

    @JvmName("component2_0d7_KjU")
    fun bgPacked(): Long = bg.value.toLong()

    @JvmName("component3_0d7_KjU")
    fun borderPacked(): Long = border.value.toLong()
}
