package app.evbelia.data

import app.evbelia.domain.MediaExits
import app.evbelia.engine.SingboxConfig
import app.evbelia.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Writes sing-box rule-set files into the routing directory and reports which of the changes
 * narrow the routing, so the caller knows which stale flows to flush.
 */
object LiveRouting {

    /**
     * Write the given sing-box rule files into [dir] (created if missing), ATOMICALLY (write temp →
     * fsync → rename). Returns the names of the files that were added/changed, or null if the files
     * could not be read or written.
     *
     * Also returns whether any CHANGED route file NARROWED its routing (some of the old file's
     * destination tokens are missing from the new one), and WHICH MEDIA SERVICES' exit files NARROWED.
     */
    @Synchronized
    fun sync(dir: File, files: Map<String, String>): Sync? = try {
        dir.mkdirs()
        val changed = mutableListOf<String>(); var narrowed = false; val mediaNarrowed = mutableListOf<String>()
        for ((name, newText) in files) {
            val target = File(dir, name)
            val oldText = if (target.isFile) target.readText() else null
            // Unchanged files are neither rewritten nor listed in changed.
            if (oldText == newText) continue
            // A file with no previous version never counts as narrowing; only replacing existing
            // content can.
            if (oldText != null && isRouteFile(name) && narrows(oldText, newText)) narrowed = true
            // This test is separate from the route-file test, so a media file reports its service
            // even when it is not a route file.
            mediaServiceOf(name)?.let { svc -> if (oldText != null && narrows(oldText, newText)) mediaNarrowed += svc }
            // Files are written one by one. If a later write throws, the earlier ones stay on
            // disk, but the call returns null and those changes go unreported.
            writeAtomic(target, newText.toByteArray()); changed += name
        }
        Sync(changed, narrowed, mediaNarrowed)
    } catch (e: Exception) {
        Log.w(TAG, "live routing files unavailable: ${e.javaClass.simpleName}"); null
    }

    /** @property changed file names written. @property narrowed a route file dropped destinations it
     *  had before. @property mediaNarrowed media services whose exit file narrowed. See [sync]. */
    data class Sync(val changed: List<String>, val narrowed: Boolean, val mediaNarrowed: List<String> = emptyList())

    /** Is [name] one of the dynamic tiered route files (tag == file name)? */
    private fun isRouteFile(name: String): Boolean =
        SingboxConfig.liveRouteTags().any { name == "$it.json" }

    /** If [name] is a dynamic media-exit file, return its service. */
    private fun mediaServiceOf(name: String): String? = MediaExits.SERVICES
        .firstOrNull { name == "${SingboxConfig.mediaFileTag(it)}.json" }

    /** True when [oldText]'s destination tokens are NOT all present in [newText]'s — i.e. the new
     *  policy drops something the old one routed, so a belonging flow could now be stale. */
    internal fun narrows(oldText: String, newText: String): Boolean {
        val old = tokens(oldText); val new = tokens(newText)
        // An old file with no tokens never narrows. Example: old {domain=a, domain=b} and new
        // {domain=a} narrows, but only adding tokens does not. New text that fails to parse gives
        // no tokens, so any old token counts as dropped.
        return old.isNotEmpty() && old.any { it !in new }
    }

    /** The destination-affecting items of a file's rules. A multi-condition rule is flattened into one
     *  order-independent string (sorted `key=value` pairs joined by `&`), so `[[domain + ip_cidr]]`
     *  compares as `domain=..&ip_cidr=..` regardless of object-key order. A single-condition rule
     *  gives one `key=value` token, or one per element when its value is an array. */
    internal fun tokens(rulesJson: String): Set<String> {
        val out = mutableSetOf<String>()
        // A missing or unparseable "rules" array yields an empty set instead of throwing. Entries
        // that are not objects are skipped.
        runCatching { JSONObject(rulesJson).getJSONArray("rules") }.getOrNull()?.let { rules ->
            fun fmt(k: String, v: Any?) = "$k=${v.toString()}"
            for (i in 0 until rules.length()) {
                val o = rules.optJSONObject(i) ?: continue
                val keys = o.keys().asSequence().toList().sorted()
                if (keys.size == 1) {
                    // single-condition rule: an array gives one token per element
                    val key = keys[0]
                    val v = o.opt(key)
                    // Example: {"domain":["a.com","b.com"]} gives domain=a.com and domain=b.com.
                    if (v is JSONArray) for (j in 0 until v.length()) out += "$key=${v.opt(j)}"
                    else out += fmt(key, v)
                } else {
                    // Values are stringified whole here, so an array inside a multi-condition rule
                    // compares as one unit. Example: {"port":443,"domain":"x"} gives
                    // domain=x&port=443.
                    out += keys.joinToString("&") { fmt(it, o.opt(it)) }   // multi-condition rule → AND token
                }
            }
        }
        return out
    }

    private fun writeAtomic(target: File, bytes: ByteArray) {
        // The temp file sits beside the target so the move stays on one file store, which
        // ATOMIC_MOVE needs. Its name is fixed, and @Synchronized on sync keeps two writers from
        // sharing it.
        val tmp = File(target.parentFile, target.name + ".tmp")
        // Flushes the bytes to disk before the rename, so the target is never swapped for a file
        // whose data is still unwritten.
        FileOutputStream(tmp).use { it.write(bytes); it.fd.sync() }
        try {
            Files.move(tmp.toPath(), target.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE)
        } catch (e: Exception) { tmp.delete(); throw e }
    }

    private const val TAG = "UnifyLiveRouting"
}
