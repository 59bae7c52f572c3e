/*
 * Draws a small square icon for an app or a web domain and falls back to a coloured letter tile. A
 * bundled logo for the domain wins first. Entries with no package name but a domain get a favicon
 * from DomainIcons. All other entries get the package's launcher icon from PackageManager, stored
 * in IconCache. A failed load is recorded with markAbsent, so both AppIcon and warmIconCache skip
 * that package later. warmIconCache fills the same cache ahead of time, so produceState can start
 * with a ready bitmap.
 */
package app.evbelia.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.DomainIcons
import app.evbelia.ui.components.IconCache.INSTANCE as IconCache
import app.evbelia.ui.icons.LogoAssets.INSTANCE as LogoAssets
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
@JvmName("AppIcon_jIwJxvA")
fun AppIcon(
    packageName: String,
    appName: String,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    domain: String? = null,
    persistIcon: Boolean = true,
) {
    // Bundled brand logo takes priority.
    val brand = LogoAssets.forDomain(domain)
    if (brand != null) {
        Image(
            painter = painterResource(brand),
            contentDescription = null,
            modifier = modifier.size(size),
            contentScale = ContentScale.Fit,
        )
        return
    }

    val context = LocalContext.current
    // Converts the size to whole pixels at the current density, for example 24.dp at density 2.0
    // gives 48. It is a produceState key, so a size or density change reloads at the new
    // resolution.
    val px = with(LocalDensity.current) { size.roundToPx() }

    // Favicon for domains without a bundled logo. The letter tile shows until the
    // favicon is available; loading is retried when the tunnel phase changes.
    val site = domain?.trim()?.lowercase() ?: ""
    // This favicon branch needs an empty package name and a domain that is still non-empty after
    // trimming.
    if (packageName.isEmpty() && site.isNotEmpty()) {
        val phase by TunnelState.phase.collectAsState()
        val connected = phase == TunnelState.Phase.CONNECTED
        // connected is a key, so going into or out of CONNECTED restarts the producer. That
        // retries a load that gave null before. Starting from the cached value avoids showing the
        // tile for a frame when the favicon is already known.
        val favicon by produceState(initialValue = DomainIcons.cached(site), site, px, connected) {
            value = DomainIcons.cached(site)
            if (value == null) {
                value = DomainIcons.load(context, site, px, persistIcon)
            }
        }
        val realIcon = favicon
        if (realIcon != null) {
            Image(
                bitmap = realIcon,
                contentDescription = null,
                modifier = modifier
                    .size(size)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Fit,
            )
        } else {
            LetterTile(
                letter = appName,
                size = size,
                modifier = modifier,
            )
        }
        return
    }

    // The initial value comes from IconCache, so icons preloaded by warmIconCache show on the
    // first frame without waiting for the coroutine.
    val bitmap by produceState(initialValue = IconCache.get(packageName), packageName, px) {
        value = IconCache.get(packageName)
        // Nothing loads if the icon is already cached or the package was marked absent by an
        // earlier failed load. While that mark stands, the package is not retried here.
        if (value != null || IconCache.isAbsent(packageName)) return@produceState
        // PackageManager lookup and drawable rendering can block, so they run on the IO dispatcher
        // instead of the composition thread.
        val loaded = withContext(Dispatchers.IO) { loadIcon(context, packageName, px) }
        if (loaded != null) {
            IconCache.put(packageName, loaded)
            value = loaded
        } else {
            IconCache.markAbsent(packageName)
        }
    }
    val loaded = bitmap

    if (loaded != null) {
        Image(
            bitmap = loaded,
            contentDescription = null,
            modifier = modifier.size(size),
        )
    } else {
        LetterTile(letter = appName, size = size, modifier = modifier)
    }
}

@Composable
private fun LetterTile(
    letter: String,
    size: Dp,
    modifier: Modifier,
) {
    // A blank name yields an empty box of the same size, so the layout keeps its space with no
    // tile. The colour below is seeded by the whole untrimmed name, not only the letter.
    val char = letter.trim().firstOrNull()?.uppercaseChar() ?: run {
        Box(modifier = modifier.size(size))
        return
    }

    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(6.dp))
            .background(tileColor(letter)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = char.toString(),
            color = UnifyColors.white,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.sp,
        )
    }
}

private val TILE_COLORS: List<Color> = listOf(
    UnifyColors.blue,
    UnifyColors.greenDeep,
    UnifyColors.orange,
    UnifyColors.red,
    UnifyColors.yellow,
)

fun tileColor(seed: String): Color {
    // Uses a 31-based polynomial hash masked to 32 unsigned bits, so it never goes negative and
    // the index is always 0 to 4. For example, "ab" gives 97*31+98 = 3105, and 3105 % 5 = 0, which
    // is blue. An empty seed also maps to blue.
    val hash = seed.fold(0L) { acc, c -> (acc * 31 + c.code) and 0xFFFFFFFFL }
    return TILE_COLORS[(hash % TILE_COLORS.size).toInt()]
}

suspend fun warmIconCache(context: Context, packages: List<String>, sizePx: Int) {
    withContext(Dispatchers.IO) {
        for (pkg in packages) {
            // Packages are handled in sequence and share AppIcon's cache rules. Blank, cached or
            // absent-marked names are skipped.
            if (pkg.isBlank() || IconCache.get(pkg) != null || IconCache.isAbsent(pkg)) continue
            val bitmap = loadIcon(context, pkg, sizePx)
            if (bitmap != null) IconCache.put(pkg, bitmap) else IconCache.markAbsent(pkg)
        }
    }
}

/**
 * A BitmapDrawable's own bitmap is returned as is, at its own size, without using sizePx. Any
 * other drawable is rendered into a sizePx square. Any exception, such as an unknown package name,
 * returns null, which callers record with markAbsent.
 */
private fun loadIcon(context: Context, packageName: String, sizePx: Int): ImageBitmap? {
    return try {
        val pm = context.packageManager
        val drawable = pm.getApplicationIcon(packageName)
        val bitmapDrawable = drawable as? BitmapDrawable
        val source = bitmapDrawable?.bitmap
        if (source != null && !source.isRecycled) {
            return source.asImageBitmap()
        }
        // createBitmap throws on a zero dimension, so a sizePx of 0 becomes a 1x1 bitmap.
        val width = sizePx.coerceAtLeast(1)
        val height = sizePx.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // draw paints within the drawable's bounds, so the bounds are set to fill the whole new
        // bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        bitmap.asImageBitmap()
    } catch (_: Exception) {
        null
    }
}
