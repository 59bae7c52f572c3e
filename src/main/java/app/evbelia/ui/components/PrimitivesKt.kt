/*
 * Draws small home-screen pieces with Jetpack Compose: a flag placeholder box, a premium badge, a
 * server selector row and a shimmering loading skeleton, plus size helpers and a click modifier.
 * Each composable follows one pattern: it folds per-parameter change bits into a dirty mask, asks
 * the composer whether to run its body, emits a layout node between c0 and p(true), and registers
 * a restart lambda that calls itself again. PlanBadge falls back to Skeleton_rAjV9yQ when days are
 * hidden, and both PlanBadge and ServerSelector wrap their content with instantClickable. The
 * skeleton combines two coroutines, a looping phase producer and a one-time fade-in, with a
 * gradient built in shimmerDrawResult.
 */
@file:JvmName("PrimitivesKt")

package app.evbelia.ui.components

import androidx.compose.ui.graphics.Color
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.i18n.t
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyColors
import app.evbelia.ui.theme.UnifyRadius

import java.util.Locale
import kotlin.math.cos

import unnamed.a91
import unnamed.ab0
import unnamed.b91
import unnamed.bo
import unnamed.bu0
import unnamed.c
import unnamed.cv0
import unnamed.e40
import unnamed.f00
import unnamed.fv0
import unnamed.g00
import unnamed.go0
import unnamed.gq0
import unnamed.gu
import unnamed.h31
import unnamed.ir1
import unnamed.iv1
import unnamed.iw
import unnamed.jk
import unnamed.ka0
import unnamed.kf
import unnamed.l10
import unnamed.ln
import unnamed.lp1
import unnamed.mn
import unnamed.my
import unnamed.n10
import unnamed.nh0
import unnamed.ny1
import kotlin.Pair
import unnamed.od1
import unnamed.oe1
import unnamed.oh
import unnamed.p
import unnamed.pw0
import unnamed.rs
import unnamed.rs1
import unnamed.s9
import unnamed.s90
import unnamed.si0
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import unnamed.t30
import unnamed.tf
import unnamed.ti0
import unnamed.u80
import unnamed.v00
import unnamed.ve1
import unnamed.vk
import unnamed.w40
import unnamed.x2
import unnamed.xq
import unnamed.y00
import unnamed.y20
import unnamed.ze0

private const val HEIGHT_BIAS = 1.11F

private const val SHIMMER_FADE_IN_MS = 240

private const val SHIMMER_PERIOD_MS = 2000L

private const val SYSTEM_BARS_DP = 48

private const val WINDOWS_CHROME = 56.0F

private const val WINDOWS_COLUMN = 200.0F

private const val WINDOWS_WINDOW_HEIGHT = 702.0F

private const val WINDOWS_WINDOW_WIDTH = 380.0F

/**
 * Converted with toULong into a Color for the cssBorder outline that PlanBadge and ServerSelector
 * draw around their elevated background.
 */
val SecondaryBorder: Long = gu.e(4285427310L)

val ConnectButtonSize: Float = 200.0F

val PageTopGap: Float = 8.0F

/**
 * Kept at file level so every FlagPlaceholder call reuses one modifier chain instead of building
 * it again on each run.
 */
private val FlagBox: fv0 = bu0.j(ny1.B(ny1.e0(cv0.a, 24.0F), 16.0F), oe1.a(3.0F))

fun FlagPlaceholder(incognito: Boolean, composer: mn, changed: Int, defaults: Int) {
    var showIncognito = incognito
    val composerImpl = composer as ka0
    composerImpl.a0(-2124653267)
    // Change-tracking bits per parameter, as the restart group expects.
    val incognitoDefault = defaults and 1
    // If defaults bit 1 is set, the slot is forced to 6 and the caller's value is ignored;
    // otherwise, when the caller left bits 6 clear, g decides between 4 (true) and 2 (false).
    val dirty: Int = if (incognitoDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composerImpl.g(showIncognito)) 4 else 2) or changed
    } else {
        changed
    }
    // (dirty and 3) != 2 is false only when g returned false and bit 0 is clear; then the body is
    // skipped and U runs instead.
    if (composerImpl.R(dirty and 1, (dirty and 3) != 2)) {
        if (incognitoDefault != 0) {
            // The default is applied only inside the body, so the restart lambda captures the
            // resolved value while still passing the same defaults.
            showIncognito = false
        }
        val colors = UnifyColors.INSTANCE
        val background = si0.e(FlagBox, colors.getBgInset_0d7_KjU(), kf.l)
        val measurePolicy = tf.c(x2.k, false)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val nodeModifier = ny1.J(composerImpl, background)
        // Each setter below, and the icon, sits between c0 and the p(true) at the end of this
        // branch, so moving any of them outside that pair changes which node they belong to.
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k()
        } else {
            composerImpl.m0()
        }
        n10.N(composerImpl, x2.E, measurePolicy)
        n10.N(composerImpl, x2.D, localMap)
        n10.N(composerImpl, x2.F, compositeKeyHash)
        n10.J(composerImpl)
        n10.N(composerImpl, x2.C, nodeModifier)
        val icons = UnifyIcons
        // The incognito flag picks IncognitoSolid, anything else BoltSolid; in both cases the icon
        // is drawn at 12 inside the inset-colored box.
        val icon = if (showIncognito) icons.IncognitoSolid else icons.BoltSolid
        val light = colors.getLight_0d7_KjU()
        ze0.a(icon, null, ny1.W(cv0.a, 12.0F), light, composerImpl, 432)
        composerImpl.p(true)
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // Re-invokes the function with the captured arguments and changed or 1 passed through
        // t30.Y, keeping defaults unchanged.
        scope.d = s90 { nextComposer, _ ->
            FlagPlaceholder(showIncognito, nextComposer as mn, t30.Y(changed or 1), defaults)
            Unit
        }
    }
}

fun PlanBadge(premiumDays: Int, showDays: Boolean, onClick: () -> Any?, modifier: fv0?, composer: mn, changed: Int, defaults: Int) {
    var dirty = changed
    val composerImpl = composer as ka0
    composerImpl.a0(1174951806)
    // Each parameter has its own slot: premiumDays 0x6, showDays 0x30, onClick 0x180 and modifier
    // 0xc00, each filled with the larger code when the composer check returns true.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.d(premiumDays)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(showDays)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 256 else 128)
    }
    val modifierDefault = defaults and 8
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
    }
    // 0x493 keeps bit 0 plus the low bit of each slot; it equals 1170 only when all four checks
    // returned false (2, 16, 128, 1024) and bit 0 is clear, which is the only case that skips the
    // body.
    if (composerImpl.R(dirty and 1, (dirty and 0x493) != 1170)) {
        val empty = cv0.a
        if (modifierDefault != 0) {
            resolvedModifier = empty
        }
        val translate = rememberT("home", composerImpl, 6)
        // Gives the badge a minimum of 88 on the first axis before rounding, background, border,
        // click and the 12/4 padding are stacked on top in that order.
        val minWidth = ny1.v(resolvedModifier, 88.0F, 0.0F, 2)
        val rounded = w40.e(UnifyRadius.INSTANCE, minWidth)
        val colors = UnifyColors.INSTANCE
        // dirty and 0x380 hands onClick's 0x180 slot unshifted to instantClickable, because
        // onClick is the third argument in both functions.
        val content = ny1.O(
            instantClickable(
                fv0.wrap(
                    si0.e(rounded, colors.getBgElevated_0d7_KjU(), kf.l).real.cssBorder(Color(SecondaryBorder.toULong()))
                ),
                false, onClick, composerImpl, dirty and 0x380, 1
            ),
            12.0F, 4.0F
        )
        val columnPolicy = vk.a(kf.f, x2.t, composerImpl, 54)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val nodeModifier = ny1.J(composerImpl, content)
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k()
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = x2.E
        n10.N(composerImpl, setMeasurePolicy, columnPolicy)
        val setLocalMap = x2.D
        n10.N(composerImpl, setLocalMap, localMap)
        val setKeyHash = x2.F
        n10.N(composerImpl, setKeyHash, compositeKeyHash)
        n10.J(composerImpl)
        val setModifier = x2.C
        n10.N(composerImpl, setModifier, nodeModifier)
        val premiumText = translate.invoke("premium") as String
        iv1.b(premiumText, null, colors.getWhite_0d7_KjU(), l10.p(14), u80.h, 0L, null, null, l10.p(21), 0, false, 0, 0, null, composerImpl, 1597440, 48, 260010)
        // Each branch opens its own group with a distinct key in Z and closes it with p(false), so
        // switching showDays never mixes the two branches' slots.
        if (showDays) {
            composerImpl.Z(-1273520981)
            // Locale.ROOT keeps uppercasing independent of the device language, for example
            // preventing a Turkish dotted capital I.
            val daysText = t("home", "premium_days", arrayOf(Pair("n", premiumDays)), composerImpl, 54).uppercase(Locale.ROOT)
            iv1.b(daysText, null, colors.getLight_0d7_KjU(), l10.p(14), null, l10.o(0.4), null, null, l10.p(21), 0, false, 0, 0, null, composerImpl, 100687872, 48, 259818)
            composerImpl.p(false)
        } else {
            composerImpl.Z(-1273106790)
            // The box uses 21, the same number the text rows pass to l10.p, so the badge keeps a
            // steady size while the days are hidden.
            val placeholderBox = ny1.B(empty, 21.0F)
            val boxPolicy = tf.c(x2.k, false)
            val boxKeyHash = composerImpl.T.hashCode()
            val boxLocalMap = composerImpl.l()
            val boxModifier = ny1.J(composerImpl, placeholderBox)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k()
            } else {
                composerImpl.m0()
            }
            n10.N(composerImpl, setMeasurePolicy, boxPolicy)
            n10.N(composerImpl, setLocalMap, boxLocalMap)
            w40.q(boxKeyHash, composerImpl, setKeyHash, composerImpl)
            n10.N(composerImpl, setModifier, boxModifier)
            // Passing defaults 2 leaves the corner radius to Skeleton_rAjV9yQ's own default of 4.
            Skeleton_rAjV9yQ(ny1.e0(ny1.B(empty, 12.0F), 64.0F), 0.0F, composerImpl, 6, 2)
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = s90 { nextComposer, _ ->
            PlanBadge(premiumDays, showDays, onClick, resolvedModifier, nextComposer as mn, t30.Y(changed or 1), defaults)
            Unit
        }
    }
}

fun ServerSelector(title: String, incognito: Boolean, showPlate: Boolean, onClick: () -> Any?, modifier: fv0?, countryCode: String?, composer: mn, changed: Int, defaults: Int) {
    val composerImpl = composer as ka0
    composerImpl.a0(-1523994497)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composerImpl.f(title)) 4 else 2) or changed
    } else {
        changed
    }
    // Slots: title 0x6, incognito 0x30, showPlate 0x180, onClick 0xc00, modifier 0x6000 and
    // countryCode 0x30000.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(incognito)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(showPlate)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
    }
    val modifierDefault = defaults and 0x10
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 16384 else 8192)
    }
    val codeDefault = defaults and 0x20
    var resolvedCode = countryCode
    if (codeDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(countryCode)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 plus the low bit of every slot; 74898 (0x12492) is reached only when all
    // six checks returned false and bit 0 is clear.
    if (composerImpl.R(dirty and 1, (0x12493 and dirty) != 74898)) {
        val empty = cv0.a
        if (modifierDefault != 0) {
            resolvedModifier = empty
        }
        if (codeDefault != 0) {
            resolvedCode = null
        }
        // Sets a minimum of 44 on the second axis, so the row keeps that height even with a short
        // title.
        val minHeight = ny1.v(resolvedModifier, 0.0F, 44.0F, 1)
        val rounded = w40.e(UnifyRadius.INSTANCE, minHeight)
        val colors = UnifyColors.INSTANCE
        val content = ny1.P(
            instantClickable(
                fv0.wrap(
                    si0.e(rounded, colors.getBgElevated_0d7_KjU(), kf.l).real.cssBorder(Color(SecondaryBorder.toULong()))
                ),
                false, onClick, composerImpl, (dirty shr 3) and 0x380, 1
            ),
            16.0F, 0.0F, 2
        )
        val rowPolicy = ve1.a(kf.f, x2.q, composerImpl, 54)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val nodeModifier = ny1.J(composerImpl, content)
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k()
        } else {
            composerImpl.m0()
        }
        n10.N(composerImpl, x2.E, rowPolicy)
        n10.N(composerImpl, x2.D, localMap)
        n10.N(composerImpl, x2.F, compositeKeyHash)
        n10.J(composerImpl)
        n10.N(composerImpl, x2.C, nodeModifier)
        // Order of precedence: incognito wins over showPlate, which wins over a country code; with
        // none of them the generic "??" icon is shown.
        if (incognito) {
            composerImpl.Z(1448798256)
            FlagIconKt.FlagPlate(true, null, null, composerImpl, 6, 6)
            composerImpl.p(false)
        } else if (showPlate) {
            composerImpl.Z(1448806033)
            FlagIconKt.FlagPlate(false, null, null, composerImpl, 6, 6)
            composerImpl.p(false)
        } else if (resolvedCode != null) {
            composerImpl.Z(1448807598)
            // Shifting right by 15 moves countryCode's 0x30000 slot to 0x6, which 0xe keeps as
            // FlagIcon's first-argument slot.
            FlagIconKt.FlagIcon(resolvedCode, null, null, composerImpl, (dirty shr 15) and 0xe, 6)
            composerImpl.p(false)
        } else {
            composerImpl.Z(1448828848)
            FlagIconKt.FlagIcon("??", null, null, composerImpl, 6, 6)
            composerImpl.p(false)
        }
        y20.b(composerImpl, ny1.e0(empty, 12.0F))
        // 0xe and dirty passes the title's change bits straight through, since the title is the
        // first argument in both calls.
        iv1.b(title, null, colors.getWhite_0d7_KjU(), l10.p(14), u80.i, 0L, null, rs1(3), 0L, 2, false, 1, 0, null,
            composerImpl, (0xe and dirty) or 0x186000, 24960, 240554)
        composerImpl.p(true)
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = s90 { nextComposer, _ ->
            ServerSelector(title, incognito, showPlate, onClick, resolvedModifier, resolvedCode, nextComposer as mn, t30.Y(changed or 1), defaults)
            Unit
        }
    }
}

/**
 * Draws a clipped, rounded box that fades in once and carries a moving gradient; modifier defaults
 * to cv0.a and radius to 4.
 */
fun Skeleton_rAjV9yQ(modifier: fv0?, cornerRadius: Float, composer: mn, changed: Int, defaults: Int) {
    var resolvedModifier = modifier
    var radius = cornerRadius
    val composerImpl = composer as ka0
    composerImpl.a0(-984563758)
    val modifierDefault = defaults and 1
    var dirty: Int = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    val radiusDefault = defaults and 2
    if (radiusDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.c(cornerRadius)) 32 else 16)
    }
    // 0x13 covers bit 0 and the low bits of both slots; 18 means both checks returned false and
    // bit 0 is clear.
    if (composerImpl.R(dirty and 1, (dirty and 0x13) != 18)) {
        if (modifierDefault != 0) {
            resolvedModifier = cv0.a
        }
        if (radiusDefault != 0) {
            radius = 4.0F
        }
        // Slot pattern used throughout: O reads the next stored value, and when it is the ln.a
        // marker a new object is created and stored with j0, so later runs reuse it.
        val emptyMarker = ln.a
        var producer = composerImpl.O()
        if (producer === emptyMarker) {
            producer = ShimmerPhaseProducer(null)
            composerImpl.j0(producer)
        }
        // Starts the phase at 0 until the producer's first frame callback writes a value.
        val phase = e40.K(composerImpl, producer as s90, 0.0F)
        var appearHolder = composerImpl.O()
        if (appearHolder === emptyMarker) {
            // The appear value starts at 0 and AppearFadeIn animates it to 1, so a new skeleton
            // begins invisible.
            appearHolder = s9(0.0F, ny1.p, 0.01F, 8)
            composerImpl.j0(appearHolder)
        }
        val appear = appearHolder as s9
        val appearChanged = composerImpl.h(appear)
        var fadeIn = composerImpl.O()
        // The fade-in block is rebuilt only when h(appear) returns true or the slot is empty,
        // which keeps a single running fade per stored appear object.
        if (appearChanged || fadeIn === emptyMarker) {
            fadeIn = AppearFadeIn(appear, null)
            composerImpl.j0(fadeIn)
        }
        ti0.i(composerImpl, fadeIn as s90, Unit)
        val appearChangedForLayer = composerImpl.h(appear)
        var alphaLayer = composerImpl.O()
        if (appearChangedForLayer || alphaLayer === emptyMarker) {
            // Reads appear.d() each time the layer lambda runs, so alpha follows the animation
            // without rebuilding the modifier.
            alphaLayer = { layerScope: Any? ->
                (layerScope as od1).d((appear.d() as Number).toFloat())
                Unit
            }
            composerImpl.j0(alphaLayer)
        }
        // The alpha layer is applied first and the clip shape with the chosen radius after it, so
        // the shimmer drawn later stays inside the rounded corners.
        val clipped = bu0.j(bu0.t(resolvedModifier, alphaLayer as (Any?) -> Any?), oe1.a(radius))
        val phaseChanged = composerImpl.f(phase)
        var shimmer = composerImpl.O()
        // Rebuilt when f(phase) returns true, so the draw lambda always closes over the current
        // phase object.
        if (phaseChanged || shimmer === emptyMarker) {
            shimmer = { cacheScope: Any? -> shimmerDrawResult(phase as lp1<*>, cacheScope as oh) }
            composerImpl.j0(shimmer)
        }
        tf.a(gu.r(clipped, shimmer as (Any?) -> Any?), composerImpl, 0)
    } else {
        composerImpl.U()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = s90 { nextComposer, _ ->
            Skeleton_rAjV9yQ(resolvedModifier, radius, nextComposer as mn, t30.Y(changed or 1), defaults)
            Unit
        }
    }
}

// Builds a horizontal gradient three widths wide that sweeps across the box as the phase goes from 0 to 1.
private fun shimmerDrawResult(phase: lp1<*>, cacheScope: oh): f00 {
    // The width is decoded from the high 32 bits of the packed size as raw float bits.
    val width = Float.fromBits((cacheScope.f.c() shr 32).toInt())
    val travel = 3.0F * width
    // Simplifies to startX = -4·width·phase. With width 100, phase 0 gives the range 0..300 and
    // phase 0.5 gives -200..100. The bright 0.5 stop at startX + 150 crosses the box while phase
    // is between 0.125 and 0.375.
    val startX = (travel + width) * (1.0F - (phase.getValue() as Number).toFloat()) + -travel - width
    val colors = UnifyColors.INSTANCE
    val stops = arrayOf(
        Pair(0.0F, jk(colors.getBgSurface_0d7_KjU())),
        Pair(0.2F, jk(colors.getBgSurface_0d7_KjU())),
        Pair(0.38F, jk(colors.getBgElevated_0d7_KjU())),
        Pair(0.5F, jk(colors.getBgActive_0d7_KjU())),
        Pair(0.62F, jk(colors.getBgElevated_0d7_KjU())),
        Pair(0.8F, jk(colors.getBgSurface_0d7_KjU())),
        Pair(1.0F, jk(colors.getBgSurface_0d7_KjU()))
    )
    // Packs x into the high 32 bits and 0 into the low bits, so the gradient runs purely
    // horizontally.
    val start = (startX.toRawBits().toLong() shl 32) or (0.0F.toRawBits().toLong() and 0xffffffffL)
    val end = ((travel + startX).toRawBits().toLong() shl 32) or (0.0F.toRawBits().toLong() and 0xffffffffL)
    // The pairs are split into parallel color and position lists, which gq0 receives together with
    // the two packed points.
    val gradientColors = ArrayList<jk>(stops.size)
    for (stop in stops) {
        gradientColors.add(stop.second as jk)
    }
    val gradientStops = ArrayList<Float>(stops.size)
    for (stop in stops) {
        gradientStops.add((stop.first as Number).toFloat())
    }
    val brush = gq0(gradientColors, gradientStops, start, end)
    val drawBrush = { drawScope: Any? ->
        g00.N(drawScope as g00, brush, 0.0F, 126)
        Unit
    }
    val drawResult = f00()
    drawResult.a = p(drawBrush, 21.toByte())
    // The result is stored on the cache scope as well as returned, so both the caller and the
    // scope refer to the same draw result.
    cacheScope.g = drawResult
    return drawResult
}

// Emits a 0..1 shimmer phase on every frame, eased by a half cosine and restarting each period.
private class ShimmerPhaseProducer(completion: xq?) : ir1(2, completion), s90 {
    /**
     * Holds the scope passed to create; invokeSuspend reads it and writes each new phase through
     * it.
     */
    private var producerScope: Any? = null
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return invoke(scope as a91, completion as xq)
    }

    override fun create(value: Any?, completion: xq): xq {
        val producer = ShimmerPhaseProducer(completion)
        producer.producerScope = value
        return producer
    }

    fun invoke(scope: a91, completion: xq): Any? {
        return (create(scope, completion) as ShimmerPhaseProducer).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val scope = producerScope as a91
        // Only labels 0 and 1 are valid; any other value reports the error through c.u and returns
        // null.
        if (label != 0 && label != 1) {
            c.u("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        y20.T(result)
        var outcome: Any?
        do {
            // The phase is (1 − cos(t mod 2000 / 2000 · π)) / 2, where t is the Long passed to the
            // callback. t = 500 gives about 0.146, t = 1000 gives 0.5, t near 2000 approaches 1,
            // and t = 2000 drops back to 0.
            val onFrame = { frameTimeMillis: Any? ->
                val value = (1.0F - cos((frameTimeMillis as Long) % SHIMMER_PERIOD_MS / SHIMMER_PERIOD_MS.toFloat() * 3.1415927F)) / 2.0F
                (scope as b91).setValue(value)
                Unit
            }
            producerScope = scope
            label = 1
            // Requests another frame each time through the loop; a frame value returned right away
            // loops again, and a suspension returns COROUTINE_SUSPENDED, with the next resume
            // entering the loop anew.
            outcome = n10.t(context).b(ab0(onFrame, 1.toByte()), this)
        } while (outcome !== COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    }
}

// Fades the skeleton in once after it first appears.
private class AppearFadeIn(private val appear: s9, completion: xq?) : ir1(2, completion), s90 {
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return invoke(scope as rs, completion as xq)
    }

    /**
     * Every new instance shares the same appear object, so a restart animates the value that the
     * alpha layer reads.
     */
    override fun create(value: Any?, completion: xq): xq {
        return AppearFadeIn(appear, completion)
    }

    fun invoke(scope: rs, completion: xq): Any? {
        return (create(scope, completion) as AppearFadeIn).invokeSuspend(Unit)
    }

    /**
     * Label 0 starts the animation and sets label 1 before suspending; on resume with label 1 the
     * result is checked through y20.T and the block finishes with Unit.
     */
    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                c.u("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            y20.T(result)
        } else {
            y20.T(result)
            // Uses SHIMMER_FADE_IN_MS, a 240 duration, with v00.b as the second argument.
            val spec = gu.Y(SHIMMER_FADE_IN_MS, v00.b, 2)
            label = 1
            val animation = s9.a(appear, 1.0F, spec, this)
            if (animation === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}

/**
 * Combines the o value from y00.n with the density read from bo.h into an nh0.
 */
fun getStableSystemBars(composer: mn, changed: Int): h31 {
    val systemBars = y00.n(composer).o
    val density = (composer as ka0).j(bo.h) as iw
    return nh0(systemBars, density)
}

/**
 * Returns min(WINDOWS_COLUMN, window − SYSTEM_BARS_DP), where the window value is the high 32 bits
 * of the go0 size passed through the density's r0. A window of 220 gives 172 and a window of 300
 * gives 200.
 */
fun homeColumnWidth(composer: mn, changed: Int): Float {
    val composerImpl = composer as ka0
    val windowWidth = (composerImpl.j(bo.h) as iw).r0(((composerImpl.j(bo.u) as go0).a() shr 32).toInt())
    val column = my(WINDOWS_COLUMN)
    val available = my(windowWidth - SYSTEM_BARS_DP)
    return (if (column.compareTo(available) > 0) available else column).f
}

/**
 * Always 20, whatever composer or change bits are passed.
 */
fun homeGap(composer: mn, changed: Int): Float {
    return 20.0F
}

/**
 * Defaults bit 1 forces enabled to true. One pw0 is kept per call site through the slot pattern
 * and passed to kf.k with onClick, so the same instance is reused across runs.
 */
fun instantClickable(modifier: fv0, enabled: Boolean, onClick: () -> Any?, composer: mn, changed: Int, defaults: Int): fv0 {
    val isEnabled = if ((defaults and 1) != 0) true else enabled
    val composerImpl = composer as ka0
    var interactionSource = composerImpl.O()
    if (interactionSource === ln.a) {
        interactionSource = pw0()
        composerImpl.j0(interactionSource)
    }
    return kf.k(modifier, interactionSource as pw0, isEnabled, null, onClick, 24)
}
