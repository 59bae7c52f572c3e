package app.evbelia.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * UnifyColors as the Kotlin UI files read it: each colour of the palette as a Color. The values
 * stay in UnifyColors; the capitalised names are the ones that the dialog bodies spell.
 */
object UnifyPalette {
    private val palette = UnifyColors.INSTANCE

    val bgBase: Color get() = Color(palette.getBgBase_0d7_KjU().toULong())
    val bgInset: Color get() = Color(palette.getBgInset_0d7_KjU().toULong())
    val bgSurface: Color get() = Color(palette.getBgSurface_0d7_KjU().toULong())
    val bgElevated: Color get() = Color(palette.getBgElevated_0d7_KjU().toULong())
    val bgActive: Color get() = Color(palette.getBgActive_0d7_KjU().toULong())
    val borderCard: Color get() = Color(palette.getBorderCard_0d7_KjU().toULong())
    val bgOverlay: Color get() = Color(palette.getBgOverlay_0d7_KjU().toULong())
    val white: Color get() = Color(palette.getWhite_0d7_KjU().toULong())
    val light: Color get() = Color(palette.getLight_0d7_KjU().toULong())
    val blue: Color get() = Color(palette.getBlue_0d7_KjU().toULong())
    val green: Color get() = Color(palette.getGreen_0d7_KjU().toULong())
    val greenDeep: Color get() = Color(palette.getGreenDeep_0d7_KjU().toULong())
    val red: Color get() = Color(palette.getRed_0d7_KjU().toULong())
    val redLight: Color get() = Color(palette.getRedLight_0d7_KjU().toULong())
    val yellow: Color get() = Color(palette.getYellow_0d7_KjU().toULong())
    val orange: Color get() = Color(palette.getOrange_0d7_KjU().toULong())
    val greenBg: Color get() = Color(palette.getGreenBg_0d7_KjU().toULong())
    val redBg: Color get() = Color(palette.getRedBg_0d7_KjU().toULong())
    val yellowBg: Color get() = Color(palette.getYellowBg_0d7_KjU().toULong())

    @get:JvmName("getWhiteColor")
    val White: Color get() = white

    @get:JvmName("getLightColor")
    val Light: Color get() = light
}

/** UnifyRadius as the Kotlin UI files read it: each radius as a Dp; md is the default radius. */
object UnifyRadii {
    private val radius = UnifyRadius.INSTANCE

    val sm: Dp get() = radius.getSm_D9Ej5fM().dp
    val default: Dp get() = radius.getDefault_D9Ej5fM().dp
    val md: Dp get() = radius.getDefault_D9Ej5fM().dp
    val lg: Dp get() = radius.getLg_D9Ej5fM().dp
}

/** TypeKt's Tabular style as the Kotlin UI files read it. */
val Tabular: androidx.compose.ui.text.TextStyle get() = TypeKt.getTabular().real
