package app.evbelia.data

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import java.io.File
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Resolves a favicon for a hostname through a shared [FaviconStore]. Decoded icons also land in a small
 * bitmap LRU so a row scrolling past a domain doesn't re-decode its bytes.
 */
internal object DomainIcons {

    @Volatile private var store: FaviconStore? = null
    /**
     * Access-order map (the true flag), so each get moves the entry to the tail and
     * removeEldestEntry drops the least recently used icon once there are more than MAX (64).
     * Since get reorders entries, reads take the lock as well as writes.
     */
    private val cache = object :
        LinkedHashMap<String, ImageBitmap>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ImageBitmap>): Boolean =
            size > MAX
    }

    private fun storeFor(context: Context): FaviconStore {
        // Lock-free fast path through the @Volatile field; the second null check inside
        // synchronized makes sure only one store is ever built.
        store?.let { return it }
        return synchronized(this) {
            store ?: FaviconStore(
                File(context.applicationContext.cacheDir, "domain-icons"),
                FaviconFetcher(OkHttpFaviconHttp())::fetch,
                // Tells the store whether the tunnel is currently connected.
                { TunnelState.phase.value == TunnelState.Phase.CONNECTED },
            ).also { store = it }
        }
    }

    /** The cached icon for [domain], or null if nothing is loaded yet (call [load] to fetch). Normalises the
     *  key (trimmed, lowercase) so differently cased spellings share one icon. */
    @Synchronized
    fun cached(domain: String): ImageBitmap? = cache[domain.trim().lowercase(Locale.ROOT)]

    /**
     * The favicon for [domain], fetching/decoding once and memoising. Returns null on any failure.
     * [targetPx] bounds the decoded bitmap (a row icon needn't be full size).
     *
     * @param allowFetch forwarded to the store.
     */
    suspend fun load(
        context: Context,
        domain: String,
        targetPx: Int,
        allowFetch: Boolean,
    ): ImageBitmap? {
        val k = domain.trim().lowercase(Locale.ROOT)
        // Blank or dotless keys return before the store is touched.
        if (k.isEmpty() || '.' !in k) return null          // not a resolvable host
        cached(k)?.let { return it }
        return try {
            val s = storeFor(context)
            val bytes = s.get(k, allowFetch)
                ?: return null
            val decoded = decode(bytes, targetPx)
            if (decoded != null) {
                synchronized(this) { cache[k] = decoded }
                decoded
            } else {
                // Bytes that don't decode are reported back to the store.
                s.markUnusable(k, allowFetch)
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Never let an icon-fetch hiccup escape; the caller gets null instead.
            Log.w(TAG, "favicon load failed (${t.javaClass.simpleName})")
            null
        }
    }

    private fun decode(bytes: ByteArray, targetPx: Int): ImageBitmap? {
        return try {
            // The first pass reads only the dimensions without allocating pixels; a width or
            // height of zero or less means the bytes are not a readable image.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            val opts = BitmapFactory.Options().apply {
                inSampleSize = sampleFor(bounds.outWidth, targetPx)
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)?.asImageBitmap()
        } catch (_: Exception) {
            null
        }
    }

    private const val MAX = 64
    private const val TAG = "UnifyIcons"

    /** Largest power-of-two `inSampleSize` keeping the decode at least [targetPx] wide (1 = full size). */
    internal fun sampleFor(srcWidth: Int, targetPx: Int): Int {
        var sample = 1
        val target = targetPx.coerceAtLeast(1)
        // For srcWidth 256 and targetPx 48, 128 and 64 still reach 48, so sample becomes 4, giving
        // a 64-px decode. A targetPx of zero or less is treated as 1.
        while (srcWidth / (sample * 2) >= target) sample *= 2
        return sample
    }
}
