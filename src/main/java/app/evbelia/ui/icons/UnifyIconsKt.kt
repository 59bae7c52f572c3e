@file:JvmName("UnifyIconsKt")

package app.evbelia.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private val unusedOffset: Long = 0L

/** Control-point factor for approximating a quarter circle with one cubic Bézier. */
private const val C_0_5523: Float = 0.5523f

/** An icon of [size]×[size] dp drawn over a square [viewport]. */
private fun icon(
    name: String,
    viewport: Float = 24f,
    size: Float = 24f,
    block: ImageVector.Builder.() -> Unit,
): ImageVector {
    // Path coordinates run 0..viewport and are scaled to size dp. Viewport 24 at size 48 doubles
    // every coordinate.
    val builder = ImageVector.Builder(name, size.dp, size.dp, viewport, viewport)
    builder.block()
    return builder.build()
}

/** An icon [height] dp tall whose width keeps the viewport's aspect ratio. */
private fun iconWH(
    name: String,
    viewportWidth: Float,
    viewportHeight: Float,
    height: Float,
    block: ImageVector.Builder.() -> Unit,
): ImageVector {
    // The width keeps the viewport ratio. For example, a 32×16 viewport at height 12 gives width
    // 24 dp.
    val builder = ImageVector.Builder(
        name,
        (height * viewportWidth / viewportHeight).dp,
        height.dp,
        viewportWidth,
        viewportHeight,
    )
    builder.block()
    return builder.build()
}

/** Adds a solid black filled path built by [block]. */
internal fun ImageVector.Builder.filled(block: PathBuilder.() -> Unit): ImageVector.Builder {
    // The fill is fixed black. Returning the builder lets fills and strokes chain in one block.
    path(fill = SolidColor(Color.Black), pathBuilder = block)
    return this
}

/** Adds a black stroked path of [strokeWidth] with the given cap and join, built by [block]. */
internal fun ImageVector.Builder.stroked(
    strokeWidth: Float,
    cap: StrokeCap = StrokeCap.Round,
    join: StrokeJoin = StrokeJoin.Round,
    block: PathBuilder.() -> Unit,
): ImageVector.Builder {
    // Only a stroke is set here, so the enclosed area stays unfilled.
    path(
        stroke = SolidColor(Color.Black),
        strokeLineWidth = strokeWidth,
        strokeLineCap = cap,
        strokeLineJoin = join,
        pathBuilder = block,
    )
    return this
}

/** Full circle subpath approximated with four cubic arcs. */
internal fun PathBuilder.addCircle(cx: Float, cy: Float, r: Float) {
    // For example, r 10 puts control points 5.523 from each cardinal point. The curves run
    // top, right, bottom, left with y pointing down.
    val k = C_0_5523 * r
    moveTo(cx, cy - r)
    curveTo(
        cx + k,
        cy - r,
        cx + r,
        cy - k,
        cx + r,
        cy,
    )
    curveTo(
        cx + r,
        cy + k,
        cx + k,
        cy + r,
        cx,
        cy + r,
    )
    curveTo(
        cx - k,
        cy + r,
        cx - r,
        cy + k,
        cx - r,
        cy,
    )
    curveTo(
        cx - r,
        cy - k,
        cx - k,
        cy - r,
        cx,
        cy - r,
    )
    // Closing makes the end join the start, so the stroke has no seam.
    close()
}

/** Plain rect subpath in viewport pixels. */
internal fun PathBuilder.rect(left: Float, top: Float, width: Float, height: Float) {
    // The path goes clockwise from the top-left corner, and close() draws the left edge.
    moveTo(left, top)
    horizontalLineTo(left + width)
    verticalLineTo(top + height)
    horizontalLineTo(left)
    close()
}

/** Rounded-rect subpath with corner [radius], drawn clockwise. */
internal fun PathBuilder.roundRect(
    left: Float,
    top: Float,
    width: Float,
    height: Float,
    radius: Float,
) {
    // The path starts just after the top-left corner. Radius must not exceed half the width or
    // height, or the edges overlap.
    moveTo(left + radius, top)
    horizontalLineTo(left + width - radius)
    // Each arc is a quarter turn with the sweep flag set, which keeps the path clockwise in y-down
    // coordinates.
    arcTo(radius, radius, 0f, false, true, left + width, top + radius)
    verticalLineTo(top + height - radius)
    arcTo(radius, radius, 0f, false, true, left + width - radius, top + height)
    horizontalLineTo(left + radius)
    arcTo(radius, radius, 0f, false, true, left, top + height - radius)
    verticalLineTo(top + radius)
    arcTo(radius, radius, 0f, false, true, left + radius, top)
    close()
}
