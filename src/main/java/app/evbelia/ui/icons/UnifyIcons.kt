/*
 * Builds the app's icon set as Compose ImageVector values. Each property creates an
 * ImageVector.Builder with its own viewport, adds path groups through the stroked and filled
 * blocks or through explicit path calls with a brush, and calls build(). Groups are drawn in the
 * order they are added, so later shapes paint over earlier ones. Two private helpers, documentBody
 * and shieldOutline, hold shapes that several icons share, so editing either changes every icon
 * that calls it. Where the viewport equals the default size, as with 24f at 24.dp, one viewport
 * unit maps to one dp.
 */
package app.evbelia.ui.icons

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * A Kotlin object runs all of its property initializers together on first access, so touching any
 * one icon builds every icon in this object once, and the same instances are reused after that.
 */
object UnifyIcons {

    /**
     * Power and Pause both use this width, so the two glyphs always share one line weight and a
     * change here affects both.
     */
    private const val CONNECT_GLYPH_STROKE = 1.25f

    /**
     * A U shape: two uprights at x 10.5 and 21.5 run down from y 9.5 to 17 and are joined at the
     * bottom by an arc.
     */
    val Logo: ImageVector =
        ImageVector.Builder("UnifyLogo", defaultWidth = 32.dp, defaultHeight = 32.dp, viewportWidth = 32f, viewportHeight = 32f).apply {
            stroked(strokeWidth = 2f) {
                moveTo(10.5f, 9.5f)
                verticalLineTo(17f)
                // The chord from x 10.5 to 21.5 is 11 units, exactly twice the 5.5 radius, so the
                // arc is a true half circle centred on (16, 17). With isPositiveArc false it bends
                // downward to y 22.5 and closes the bottom of the U.
                arcTo(5.5f, 5.5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 21.5f, 17f)
                verticalLineTo(9.5f)
            }
        }.build()

    // Hamburger / menu (solid)
    val Menu: ImageVector =
        ImageVector.Builder("Menu", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Three bars, each 2 units tall, sit at y 5 to 7, 11 to 13 and 17 to 19, six units
            // apart. Each bar is a closed rectangle in its own filled group.
            filled {
                moveTo(3f, 5f); horizontalLineTo(21f); verticalLineTo(7f); horizontalLineTo(3f); close()
            }
            filled {
                moveTo(3f, 11f); horizontalLineTo(21f); verticalLineTo(13f); horizontalLineTo(3f); close()
            }
            filled {
                moveTo(3f, 17f); horizontalLineTo(21f); verticalLineTo(19f); horizontalLineTo(3f); close()
            }
        }.build()

    // Share
    val Share: ImageVector =
        ImageVector.Builder("Share", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Three dots of radius 3 sit at (6,12), (18,5) and (18,19).
            filled { addCircle(cx = 6f, cy = 12f, r = 3f) }
            filled { addCircle(cx = 18f, cy = 5f, r = 3f) }
            filled { addCircle(cx = 18f, cy = 19f, r = 3f) }
            // Each connector end lies about 2.9 units from its dot's centre, for example
            // (8.5,10.5) against (6,12). That places the end just inside the radius of 3, so the
            // line meets the dot with no visible gap.
            stroked(strokeWidth = 2f) { moveTo(8.5f, 10.5f); lineTo(15.5f, 6.5f) }
            stroked(strokeWidth = 2f) { moveTo(8.5f, 13.5f); lineTo(15.5f, 17.5f) }
        }.build()

    // Power
    val Power: ImageVector =
        ImageVector.Builder("Power", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The stem runs from y 4 down to y 13, a relative move of 9.
            stroked(strokeWidth = CONNECT_GLYPH_STROKE) { moveTo(12f, 4f); verticalLineToRelative(9f) }
            stroked(strokeWidth = CONNECT_GLYPH_STROKE) {
                moveTo(7.5f, 7.5f)
                // The chord from (7.5,7.5) to (16.5,7.5) is 9 units against a radius of 7. This
                // puts the centre near (12, 12.86). With isMoreThanHalf true and isPositiveArc
                // false, the large arc sweeps around the bottom to about y 19.9 and leaves a
                // 9-unit opening at the top, where the stem passes through.
                arcToRelative(7f, 7f, 0f, isMoreThanHalf = true, isPositiveArc = false, 9f, 0f)
            }
        }.build()

    // Pause
    val Pause: ImageVector =
        ImageVector.Builder("Pause", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Two bars of equal length, 14 units from y 5 to y 19, sit at x 8 and x 16, symmetric
            // about the centre line x 12.
            stroked(strokeWidth = CONNECT_GLYPH_STROKE) { moveTo(8f, 5f); verticalLineToRelative(14f) }
            stroked(strokeWidth = CONNECT_GLYPH_STROKE) { moveTo(16f, 5f); verticalLineToRelative(14f) }
        }.build()

    val ChevronLeft: ImageVector =
        ImageVector.Builder("ChevronLeft", defaultWidth = 20.dp, defaultHeight = 20.dp, viewportWidth = 20f, viewportHeight = 20f).apply {
            // This icon uses a 20-unit viewport. The apex sits at (6,10) and the arms end 6 units
            // above and below it at x 12. ChevronRight mirrors these points about x 10.
            stroked(strokeWidth = 1.667f) { moveTo(12f, 4f); lineTo(6f, 10f); lineTo(12f, 16f) }
        }.build()

    val Close: ImageVector =
        ImageVector.Builder("Close", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The two diagonals span from 6 to 18 on each axis and cross at the centre (12,12).
            stroked(strokeWidth = 1.8f) { moveTo(6f, 6f); lineTo(18f, 18f) }
            stroked(strokeWidth = 1.8f) { moveTo(18f, 6f); lineTo(6f, 18f) }
        }.build()

    val Plus: ImageVector =
        ImageVector.Builder("Plus", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The vertical and horizontal strokes each span 14 units and cross at (12,12).
            stroked(strokeWidth = 1.8f) { moveTo(12f, 5f); lineTo(12f, 19f) }
            stroked(strokeWidth = 1.8f) { moveTo(5f, 12f); lineTo(19f, 12f) }
        }.build()

    /**
     * The default width of 15.141176 equals 18 × 14.3 / 17. This keeps the non-square viewport's
     * aspect ratio, so the glyph is not stretched at its default size.
     */
    val Ruble: ImageVector =
        ImageVector.Builder("Ruble", defaultWidth = 15.141176.dp, defaultHeight = 18.dp, viewportWidth = 14.3f, viewportHeight = 17f).apply {
            // One stroke traces the stem from (3.5,15.5) up to y 1.5, runs across to x 9.5, and
            // makes a radius-3 half circle down to (9.5,7.5), because the chord of 6 equals the
            // diameter. It then runs back left to x 1.5, crossing the stem to form the bowl's bar.
            stroked(strokeWidth = 2.6f) {
                moveTo(3.5f, 15.5f)
                lineTo(3.5f, 1.5f)
                lineTo(9.5f, 1.5f)
                arcTo(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 9.5f, 7.5f)
                lineTo(1.5f, 7.5f)
            }
            // A second, separate bar at y 11.5 crosses the stem below the bowl.
            stroked(strokeWidth = 2.6f) { moveTo(9.5f, 11.5f); lineTo(1.5f, 11.5f) }
        }.build()

    val Search: ImageVector =
        ImageVector.Builder("Search", defaultWidth = 16.dp, defaultHeight = 16.dp, viewportWidth = 16f, viewportHeight = 16f).apply {
            // Butt caps and miter joins are passed in here instead of relying on the stroked
            // block's defaults.
            stroked(strokeWidth = 1f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                moveTo(11f, 7f)
                // Two arcs of radius 4 each cover the 8-unit chord between (11,7) and (3,7), so
                // together they form a full circle centred on (7,7).
                arcTo(4f, 4f, 0f, isMoreThanHalf = true, isPositiveArc = true, 3f, 7f)
                arcTo(4f, 4f, 0f, isMoreThanHalf = true, isPositiveArc = true, 11f, 7f)
                close()
            }
            stroked(strokeWidth = 1f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The handle starts at (9.9,9.9), about 4.1 units from the centre along the
                // diagonal. That is just past the ring's radius of 4, and the handle runs outward
                // to (13.5,13.5).
                moveTo(9.9f, 9.9f); lineTo(13.5f, 13.5f)
            }
        }.build()

    val ShieldCheck: ImageVector =
        ImageVector.Builder("ShieldCheck", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The shared outline is stroked thinner, at 1.5, than the 1.8 check, so the mark
            // stands out from the border.
            stroked(strokeWidth = 1.5f) { shieldOutline() }
            stroked(strokeWidth = 1.8f) { moveTo(8.5f, 12.5f); lineTo(11f, 15f); lineTo(15.5f, 9.5f) }
        }.build()

    val ShieldSlash: ImageVector =
        ImageVector.Builder("ShieldSlash", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Same outline and width as ShieldCheck. Only the inner mark differs.
            stroked(strokeWidth = 1.5f) { shieldOutline() }
            // The two strokes form an X that crosses at (12,12.5), inside the shield.
            stroked(strokeWidth = 1.8f) { moveTo(9f, 9.5f); lineTo(15f, 15.5f) }
            stroked(strokeWidth = 1.8f) { moveTo(15f, 9.5f); lineTo(9f, 15.5f) }
        }.build()

    val BoltSolid: ImageVector =
        ImageVector.Builder("BoltSolid", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // A single closed polygon of six points forms the whole bolt as one filled shape.
            filled {
                moveTo(13f, 2f); lineTo(4f, 14f); lineTo(11f, 14f); lineTo(10f, 22f); lineTo(20f, 9f); lineTo(13f, 9f); close()
            }
        }.build()

    val IncognitoSolid: ImageVector =
        ImageVector.Builder("IncognitoSolid", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            filled {
                // The brim is a bar from x 4 to 20, 1.5 units tall, at y 11 to 12.5.
                moveTo(4f, 11f); lineTo(20f, 11f); lineTo(20f, 12.5f); lineTo(4f, 12.5f); close()
            }
            filled {
                // The crown is a trapezoid: 8 units wide at the top, y 4, and 11 units wide at its
                // base, y 10, so it sits one unit above the brim.
                moveTo(8f, 4f); lineTo(16f, 4f); lineTo(17.5f, 10f); lineTo(6.5f, 10f); close()
            }
            // The two lenses have radius 3 and their centres are 7 units apart, at x 8.5 and 15.5.
            // This leaves a 1-unit gap between them.
            filled { addCircle(cx = 8.5f, cy = 16.5f, r = 3f) }
            filled { addCircle(cx = 15.5f, cy = 16.5f, r = 3f) }
        }.build()

    // Telegram brand glyph
    val TelegramGlyph: ImageVector =
        ImageVector.Builder("TelegramGlyph", defaultWidth = 20.dp, defaultHeight = 20.dp, viewportWidth = 240f, viewportHeight = 240f).apply {
            // The 240-unit viewport is drawn at 20.dp, so 12 units make one dp. The gradient runs
            // straight down the vertical centre line x 120, from the top edge to the bottom edge.
            path(
                fill = Brush.linearGradient(
                    colors = listOf(Color(0xFF37AEE2), Color(0xFF1E96C8)),
                    start = Offset(120f, 0f),
                    end = Offset(120f, 240f),
                ),
            ) {
                moveTo(240f, 120f)
                // Two radius-120 arcs between (240,120) and (0,120) make a full circle centred on
                // (120,120). This fills the whole viewport as the background disc.
                arcTo(120f, 120f, 0f, isMoreThanHalf = true, isPositiveArc = true, 0f, 120f)
                arcTo(120f, 120f, 0f, isMoreThanHalf = true, isPositiveArc = true, 240f, 120f)
                close()
            }
            // The three shapes after the disc are layered in order: this one, then a darker piece,
            // then an opaque white shape painted last on top. Each fill is a fully opaque ARGB
            // colour.
            path(fill = SolidColor(Color(0xFFC8DAEA))) {
                moveTo(81.229f, 128.772f)
                lineToRelative(14.237f, 39.406f)
                // reflectiveCurveToRelative is the smooth cubic command. Its first control point
                // mirrors the previous curve's second control point, so these segments depend on
                // the command just before them and cannot be reordered.
                reflectiveCurveToRelative(1.78f, 3.687f, 3.686f, 3.687f)
                reflectiveCurveToRelative(30.255f, -29.492f, 30.255f, -29.492f)
                lineToRelative(31.525f, -60.89f)
                lineTo(81.737f, 118.6f)
                close()
            }
            path(fill = SolidColor(Color(0xFFA9C9DD))) {
                moveTo(100.106f, 138.878f)
                lineToRelative(-2.733f, 29.046f)
                reflectiveCurveToRelative(-1.144f, 8.9f, 7.754f, 0f)
                reflectiveCurveToRelative(17.415f, -15.763f, 17.415f, -15.763f)
            }
            path(fill = SolidColor(Color(0xFFFFFFFF))) {
                moveTo(81.486f, 130.178f)
                lineTo(52.2f, 120.636f)
                reflectiveCurveToRelative(-3.5f, -1.42f, -2.373f, -4.64f)
                curveToRelative(0.232f, -0.664f, 0.7f, -1.229f, 2.1f, -2.2f)
                curveToRelative(6.489f, -4.523f, 120.106f, -45.36f, 120.106f, -45.36f)
                reflectiveCurveToRelative(3.208f, -1.081f, 5.1f, -0.362f)
                arcToRelative(2.766f, 2.766f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1.885f, 2.055f)
                arcToRelative(9.357f, 9.357f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.254f, 2.585f)
                curveToRelative(-0.009f, 0.752f, -0.1f, 1.449f, -0.169f, 2.542f)
                curveToRelative(-0.692f, 11.165f, -21.4f, 94.493f, -21.4f, 94.493f)
                reflectiveCurveToRelative(-1.239f, 4.876f, -5.678f, 5.043f)
                arcToRelative(8.13f, 8.13f, 0f, isMoreThanHalf = false, isPositiveArc = true, -5.925f, -2.292f)
                curveToRelative(-8.711f, -7.493f, -38.819f, -27.727f, -45.472f, -32.177f)
                arcToRelative(1.27f, 1.27f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.546f, -0.9f)
                curveToRelative(-0.093f, -0.469f, 0.417f, -1.05f, 0.417f, -1.05f)
                reflectiveCurveToRelative(52.426f, -46.6f, 53.821f, -51.492f)
                curveToRelative(0.108f, -0.379f, -0.3f, -0.566f, -0.848f, -0.4f)
                curveToRelative(-3.482f, 1.281f, -63.844f, 39.4f, -70.506f, 43.607f)
                arcTo(3.21f, 3.21f, 0f, isMoreThanHalf = false, isPositiveArc = true, 81.486f, 130.178f)
                close()
            }
        }.build()

    // !
    val Bang: ImageVector =
        ImageVector.Builder("Bang", defaultWidth = 16.dp, defaultHeight = 16.dp, viewportWidth = 16f, viewportHeight = 16f).apply {
            filled { moveTo(7f, 3f); horizontalLineTo(9f); verticalLineTo(10f); horizontalLineTo(7f); close() }
            filled { moveTo(7f, 12f); horizontalLineTo(9f); verticalLineTo(14f); horizontalLineTo(7f); close() }
        }.build()

    // ✓
    val Check: ImageVector =
        ImageVector.Builder("Check", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            stroked(strokeWidth = 2f) { moveTo(5f, 12f); lineTo(10f, 17f); lineTo(19f, 7f) }
        }.build()

    // Google "G" account glyph
    val GoogleGlyph: ImageVector =
        ImageVector.Builder("GoogleGlyph", defaultWidth = 18.dp, defaultHeight = 18.dp, viewportWidth = 18f, viewportHeight = 18f).apply {
            // The glyph is four separately coloured paths in an 18-unit viewport. Their outer
            // arcs, of radius about 9, trace one ring around the centre (9,9).
            path(fill = SolidColor(Color(0xFF4285F4))) {
                moveTo(17.64f, 9.2f)
                curveToRelative(0f, -0.637f, -0.057f, -1.251f, -0.164f, -1.84f)
                horizontalLineTo(9f)
                verticalLineToRelative(3.481f)
                horizontalLineToRelative(4.844f)
                arcToRelative(4.14f, 4.14f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.796f, 2.716f)
                verticalLineToRelative(2.258f)
                horizontalLineToRelative(2.908f)
                curveToRelative(1.702f, -1.567f, 2.684f, -3.874f, 2.684f, -6.615f)
                close()
            }
            path(fill = SolidColor(Color(0xFF34A853))) {
                moveTo(9f, 18f)
                curveToRelative(2.43f, 0f, 4.467f, -0.806f, 5.956f, -2.18f)
                lineToRelative(-2.908f, -2.259f)
                curveToRelative(-0.806f, 0.54f, -1.836f, 0.86f, -3.048f, 0.86f)
                curveToRelative(-2.344f, 0f, -4.328f, -1.584f, -5.036f, -3.711f)
                // The point (0.957, 4.958 + 2.332) here and the points (0.957, 4.958) and (3.964,
                // 7.29 or 10.71) elsewhere are shared seams between neighbouring colour paths.
                // Moving one seam point means moving its partner too, or a gap will open.
                horizontalLineTo(0.957f)
                verticalLineToRelative(2.332f)
                arcTo(8.997f, 8.997f, 0f, isMoreThanHalf = false, isPositiveArc = false, 9f, 18f)
                close()
            }
            // This segment starts and ends on the seams shared with the paths before and after it.
            // Those seams are at x 3.964 and y 10.71 and 7.29, and at x 0.957.
            path(fill = SolidColor(Color(0xFFFBBC05))) {
                moveTo(3.964f, 10.71f)
                arcTo(5.41f, 5.41f, 0f, isMoreThanHalf = false, isPositiveArc = true, 3.682f, 9f)
                curveToRelative(0f, -0.593f, 0.102f, -1.17f, 0.282f, -1.71f)
                verticalLineTo(4.958f)
                horizontalLineTo(0.957f)
                arcTo(8.996f, 8.996f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0f, 9f)
                curveToRelative(0f, 1.452f, 0.348f, 2.827f, 0.957f, 4.042f)
                lineToRelative(3.007f, -2.332f)
                close()
            }
            // This segment closes back at (9,3.58). It meets the third path at (0.957,4.958) and
            // (3.964,7.29).
            path(fill = SolidColor(Color(0xFFEA4335))) {
                moveTo(9f, 3.58f)
                curveToRelative(1.321f, 0f, 2.508f, 0.454f, 3.44f, 1.345f)
                lineToRelative(2.582f, -2.58f)
                curveTo(13.463f, 0.891f, 11.426f, 0f, 9f, 0f)
                arcTo(8.997f, 8.997f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.957f, 4.958f)
                lineTo(3.964f, 7.29f)
                curveTo(4.672f, 5.163f, 6.656f, 3.58f, 9f, 3.58f)
                close()
            }
        }.build()

    val User: ImageVector =
        ImageVector.Builder("User", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The head is a radius-3 dot at (12,8), which leaves a one-unit gap above the shoulder
            // line's peak at y 14.
            filled { addCircle(cx = 12f, cy = 8f, r = 3f) }
            stroked(strokeWidth = 2f) {
                // The shoulders are two cubics that meet at (12,14) and end at equal heights, x
                // 5.5 and 18.5 at y 19.5. The stroke stays open, with no close().
                moveTo(5.5f, 19.5f)
                curveTo(5.5f, 15.5f, 8.5f, 14f, 12f, 14f)
                curveTo(15.5f, 14f, 18.5f, 15.5f, 18.5f, 19.5f)
            }
        }.build()

    val Card: ImageVector =
        ImageVector.Builder("Card", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The stripe drawn next shares the outline's 3 and 18 arguments, so it stays aligned
            // with the card's sides.
            stroked(strokeWidth = 2f) { roundRect(3f, 6.5f, 18f, 12.5f, 2f) }
            filled { rect(3f, 9f, 18f, 1.5f) }
            filled { rect(6f, 13.5f, 4.5f, 1.5f) }
        }.build()

    val Route: ImageVector =
        ImageVector.Builder("Route", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The dots have radius 3 at (6,6) and (18,18).
            filled { addCircle(cx = 6f, cy = 6f, r = 3f) }
            filled { addCircle(cx = 18f, cy = 18f, r = 3f) }
            stroked(strokeWidth = 2f) {
                // The line starts at y 9.5, half a unit below the top dot's edge at y 9. It ends
                // at x 14.5, half a unit before the lower dot's edge at x 15, so both ends leave
                // the same small gap.
                moveTo(6f, 9.5f)
                lineTo(6f, 13f)
                curveTo(6f, 16f, 8f, 18f, 11f, 18f)
                lineTo(14.5f, 18f)
            }
        }.build()

    val Wifi: ImageVector =
        ImageVector.Builder("Wifi", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The three arcs get narrower and lower, with ends at 2.5 to 21.5, 5.5 to 18.5 and 8.6
            // to 15.4. Each one is symmetric about x 12.
            stroked(strokeWidth = 2f) {
                moveTo(2.5f, 9f)
                curveTo(7.8f, 4.3f, 16.2f, 4.3f, 21.5f, 9f)
            }
            stroked(strokeWidth = 2f) {
                moveTo(5.5f, 12.4f)
                curveTo(9.1f, 9.3f, 14.9f, 9.3f, 18.5f, 12.4f)
            }
            stroked(strokeWidth = 2f) {
                moveTo(8.6f, 15.8f)
                curveTo(10.5f, 14.2f, 13.5f, 14.2f, 15.4f, 15.8f)
            }
            // The radius-1.6 dot at y 19.2 sits below the smallest arc, which ends at y 15.8.
            filled { addCircle(cx = 12f, cy = 19.2f, r = 1.6f) }
        }.build()

    val Server: ImageVector =
        ImageVector.Builder("Server", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Like Card, the outline and the full-width divider share the 3 and 18 arguments. The
            // two short indicator bars both start at x 6.
            stroked(strokeWidth = 2f) { roundRect(3f, 5.75f, 18f, 14f, 2f) }
            filled { rect(3f, 12f, 18f, 1.5f) }
            filled { rect(6f, 9f, 3f, 1.5f) }
            filled { rect(6f, 15f, 3f, 1.5f) }
        }.build()

    val Pulse: ImageVector =
        ImageVector.Builder("Pulse", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The trace is flat from x 3 to 7.5 and from 16 to 21. It peaks at y 6 and dips to y
            // 18 between those flat parts.
            stroked(strokeWidth = 2f) {
                moveTo(3f, 12f)
                lineTo(7.5f, 12f)
                lineTo(10f, 6f)
                lineTo(13.5f, 18f)
                lineTo(16f, 12f)
                lineTo(21f, 12f)
            }
        }.build()

    val Document: ImageVector =
        ImageVector.Builder("Document", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Uses the default of three text lines.
            documentBody()
        }.build()

    val DocumentShield: ImageVector =
        ImageVector.Builder("DocumentShield", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Only the shared shield outline is drawn here, stroked at 2 where ShieldCheck and
            // ShieldSlash use 1.5.
            stroked(strokeWidth = 2f) { shieldOutline() }
        }.build()

    val DocumentCheck: ImageVector =
        ImageVector.Builder("DocumentCheck", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // A lineCount of 0 makes take return no y values, so the page is left empty for the
            // check mark.
            documentBody(lineCount = 0)
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The check sits inside the page, whose outline spans x 5 to 19 and y 3 to 21.
                moveTo(8.5f, 13.75f); lineTo(11f, 16.25f); lineTo(15.5f, 11.25f)
            }
        }.build()

    val Rotate: ImageVector =
        ImageVector.Builder("Rotate", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Two radius-9 arcs trace the circle around (12,12). They go from (21,12) to (12,21),
            // then to (5.64,18.36), which is the point at 45 degrees, since 9 × cos 45° ≈ 6.36.
            // The stroke then runs straight to the arrow corner at (3,16).
            stroked(strokeWidth = 2f) {
                moveTo(21f, 12f)
                arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, -9f, 9f)
                arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, -6.36f, -2.64f)
                lineTo(3f, 16f)
            }
            // The arrowhead's corner is (3,16), the same point where the arc path ends, so the arc
            // and the head join without a gap.
            stroked(strokeWidth = 2f) { moveTo(3f, 22f); lineTo(3f, 16f); lineTo(9f, 16f) }
            // This mirrors the lower half through the centre: it starts at (3,12), passes (12,3)
            // and (18.36,5.64), and ends at the upper arrow corner (21,8).
            stroked(strokeWidth = 2f) {
                moveTo(3f, 12f)
                arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, 9f, -9f)
                arcToRelative(9f, 9f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.36f, 2.64f)
                lineTo(21f, 8f)
            }
            stroked(strokeWidth = 2f) { moveTo(21f, 2f); lineTo(21f, 8f); lineTo(15f, 8f) }
        }.build()

    val Support: ImageVector =
        ImageVector.Builder("Support", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The headband is a radius-7.5 arc over the 15-unit chord from x 4.5 to 19.5. That
            // makes it an exact half circle, and isPositiveArc true bends it upward.
            stroked(strokeWidth = 1.9f) {
                moveTo(4.5f, 12f)
                arcTo(7.5f, 7.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 19.5f, 12f)
            }
            filled {
                moveTo(5.5f, 9.2f)
                // The chord from y 9.2 to 17.8 is 8.6 units, which is twice the vertical radius of
                // 4.3, so this is a half ellipse. isPositiveArc false bulges it 4.2 units left, to
                // x 1.3. The quad back up closes the cup's inner edge.
                arcTo(4.2f, 4.3f, 0f, isMoreThanHalf = true, isPositiveArc = false, 5.5f, 17.8f)
                quadTo(6.2f, 13.5f, 5.5f, 9.2f)
                close()
            }
            filled {
                moveTo(18.5f, 9.2f)
                // This mirrors the left cup: isPositiveArc true bulges it right, to x 22.7, and
                // the quad's control point moves to x 17.8.
                arcTo(4.2f, 4.3f, 0f, isMoreThanHalf = true, isPositiveArc = true, 18.5f, 17.8f)
                quadTo(17.8f, 13.5f, 18.5f, 9.2f)
                close()
            }
            stroked(strokeWidth = 1.2f) {
                // A short cord runs from the lower right cup down to the small rounded piece added
                // next.
                moveTo(18.2f, 17.1f)
                curveTo(17.95f, 17.9f, 17.75f, 18.65f, 17.25f, 18.75f)
            }
            filled { roundRect(12.75f, 18f, 4.5f, 3f, 1.5f) }
        }.build()

    val Info: ImageVector =
        ImageVector.Builder("Info", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The ring has radius 9 around (12,12), so it stays 3 units inside each edge of the
            // viewport.
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) { addCircle(cx = 12f, cy = 12f, r = 9f) }
            // The dot and the stem share the same x and third argument, so they stay aligned on
            // the same column. Change both together.
            filled { rect(10.5f, 7.5f, 3f, 1.5f) }
            filled { rect(10.5f, 10.5f, 3f, 6f) }
        }.build()

    val Pencil: ImageVector =
        ImageVector.Builder("Pencil", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The outline traces (14,3), (20,9), (8,21), (2,21) and (2,15), then back to (14,3).
            // Bevel joins keep the sharp tip corners from sticking out past the shape.
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Bevel) {
                moveTo(14f, 3f)
                lineToRelative(6f, 6f)
                lineTo(8f, 21f)
                horizontalLineTo(2f)
                verticalLineToRelative(-6f)
                lineTo(14f, 3f)
                close()
            }
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Bevel) {
                // This line runs in the same (6,6) direction as the edge from (14,3) to (20,9), so
                // it stays parallel to that end of the pencil.
                moveTo(10.5f, 6.5f); lineTo(16.5f, 12.5f)
            }
        }.build()

    val Copy: ImageVector =
        ImageVector.Builder("Copy", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // The front sheet is drawn first. The back sheet after it is an open path, not a
            // second rectangle.
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) { roundRect(2f, 8f, 14f, 14f, 2f) }
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The back sheet starts at (8,8), on the front sheet's top edge at y 8. It ends at
                // (16,16), on the front sheet's right edge at x 2 + 14. So only the part of the
                // back sheet outside the front one is drawn.
                moveTo(8f, 8f)
                verticalLineTo(4f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2f, -2f)
                horizontalLineToRelative(10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2f, 2f)
                verticalLineToRelative(10f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, -2f, 2f)
                horizontalLineToRelative(-4f)
            }
        }.build()

    val Trash: ImageVector =
        ImageVector.Builder("Trash", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The lid line runs the full width from x 3 to 21 at y 6.
                moveTo(3f, 6f); lineTo(5f, 6f); lineTo(21f, 6f)
            }
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The body tapers from the lid at x 19 and x 5 toward a narrower base. Its bottom
                // corners are rounded with radius-2 arcs, and the bottom edge sits at y 21.8.
                moveTo(19f, 6f)
                lineToRelative(-1.5f, 14f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, -2f, 1.8f)
                horizontalLineTo(8.5f)
                arcToRelative(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, -2f, -1.8f)
                lineTo(5f, 6f)
            }
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The handle rises from the lid at x 9 and x 15 to y 3, with radius-1 corners.
                moveTo(9f, 6f)
                verticalLineTo(4f)
                arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1f, -1f)
                horizontalLineToRelative(4f)
                arcToRelative(1f, 1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 1f, 1f)
                verticalLineToRelative(2f)
            }
        }.build()

    val ChevronDown: ImageVector =
        ImageVector.Builder("ChevronDown", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The apex sits at (12,16), with arms 6 units out to each side at y 10.
                moveTo(6f, 10f); lineTo(12f, 16f); lineTo(18f, 10f)
            }
        }.build()

    val Undo: ImageVector =
        ImageVector.Builder("Undo", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                // The arrowhead's apex (4,9) is also where the shaft path starts, so the two
                // strokes meet at that one point.
                moveTo(9f, 4f); lineTo(4f, 9f); lineTo(9f, 14f)
            }
            stroked(strokeWidth = 2f, cap = StrokeCap.Butt, join = StrokeJoin.Miter) {
                moveTo(4f, 9f)
                // The shaft runs 10.5 units right to x 14.5. A radius-5.5 arc then covers the
                // 11-unit chord down to y 20 as an exact half circle, and the tail returns left to
                // x 10.
                horizontalLineToRelative(10.5f)
                arcToRelative(5.5f, 5.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 11f)
                horizontalLineTo(10f)
            }
        }.build()

    val ChevronRight: ImageVector =
        ImageVector.Builder("ChevronRight", defaultWidth = 20.dp, defaultHeight = 20.dp, viewportWidth = 20f, viewportHeight = 20f).apply {
            // This mirrors ChevronLeft about x 10, with 8 in place of 12 and 14 in place of 6.
            stroked(strokeWidth = 1.667f) { moveTo(8f, 4f); lineTo(14f, 10f); lineTo(8f, 16f) }
        }.build()

    // Document outline with folded corner, plus up to three text lines inside
    private fun ImageVector.Builder.documentBody(lineCount: Int = 3) {
        // The page outline runs from (5,3) across to x 14. A diagonal to (19,8) cuts off the top
        // right corner before the outline drops to y 21 and closes.
        stroked(strokeWidth = 2f) {
            moveTo(5f, 3f)
            horizontalLineTo(14f)
            lineTo(19f, 8f)
            verticalLineTo(21f)
            horizontalLineTo(5f)
            close()
        }
        stroked(strokeWidth = 2f) {
            // The fold's inner edges meet at (14,8), joining the two ends of the cut-corner
            // diagonal.
            moveTo(14f, 3f); lineTo(14f, 8f); lineTo(19f, 8f)
        }
        // take caps the lines at three. Kotlin's take with a negative count throws
        // IllegalArgumentException, so lineCount must be zero or more. The y values are spaced 3
        // units apart, starting at 10.5.
        listOf(10.5f, 13.5f, 16.5f).take(lineCount).forEach { y ->
            filled { rect(9f, y, 6f, 1.5f) }
        }
    }

    /**
     * This only adds path commands, so the caller's block decides the stroke width. The helper
     * must be called inside a path block such as stroked. The outline runs from the top point
     * (12,2) out to the shoulders at x 20 and 4 and down to the bottom point (12,22), mirrored
     * about x 12.
     */
    private fun PathBuilder.shieldOutline() {
        moveTo(12f, 2f)
        quadTo(16f, 5f, 20f, 5.5f)
        lineTo(20f, 13f)
        curveTo(20f, 18f, 16.5f, 21f, 12f, 22f)
        curveTo(7.5f, 21f, 4f, 18f, 4f, 13f)
        lineTo(4f, 5.5f)
        quadTo(8f, 5f, 12f, 2f)
        close()
    }
}
