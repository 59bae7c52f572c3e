package app.evbelia.data

import app.evbelia.data.api.await
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Downloads + caches the per-tier ad-block rule-set (`.srs`) and hands out its
 * absolute path; also writes the live rule-set files.
 *
 * - A downloaded ruleset is installed only after an `.srs` magic + format-
 *   version check; a bad payload is dropped so the previous good cached copy
 *   keeps serving.
 * - Downloads are size-capped at [MAX_BYTES].
 * - Download failure is non-fatal, serving whatever is cached.
 */
class RulesetStore(
    private val dir: File,
    private val http: OkHttpClient,
    private val apiBase: String,
) {
    /** The ad-block tiers; [wire] names the tier in the download URL and the
     *  cache file. OFF has no rule-set of its own. */
    enum class Tier(val wire: String) {
        OFF(""), STANDARD("standard"), STRICT("strict");
        companion object { fun fromWire(s: String?): Tier =
            entries.firstOrNull { it.wire == s && it != OFF } ?: OFF
        }
    }

    private fun enabled(): Boolean = System.getenv("UNIFY_ADBLOCK_RULESET") != "0"
    private fun fileFor(tier: Tier) = File(dir, "adblock-${tier.wire}.srs")

    /**
     * Absolute path of a usable cached rule-set for [tier], or null when none
     * is available. Reads ONLY the local cache — a missing cache is non-fatal
     * and simply means no download has succeeded yet.
     */
    fun activePath(tier: Tier): String? {
        // OFF and the UNIFY_ADBLOCK_RULESET switch both yield null, so callers cannot tell them
        // apart from a missing cache.
        if (tier == Tier.OFF || !enabled()) return null
        val f = fileFor(tier)
        if (!f.isFile) return null
        // Validate the on-disk file so a corrupted cache self-heals on the
        // next refresh instead of handing out an unusable path.
        return try {
            // Only the 4-byte header is checked, not the body. A short read leaves zero bytes in
            // the buffer, and those fail the magic check, so a truncated file counts as unusable.
            if (validate(f.inputStream().use { s -> ByteArray(4).also { s.read(it) } }) != null) null
            else f.absolutePath
        } catch (e: Exception) {
            Log.w(TAG, "ruleset unreadable: ${e.message}"); null
        }
    }

    /**
     * True if this tier is not OFF and its cached rule-set is missing,
     * unusable, or older than [STALE_AFTER_MS]. Pure local file reads — no
     * network.
     */
    fun needsRefresh(tier: Tier): Boolean {
        if (tier == Tier.OFF) return false
        val f = fileFor(tier)
        if (!f.isFile) return true
        // activePath is also null when the env switch disables rule-sets, so this reports true
        // then as well.
        if (activePath(tier) == null) return true
        // Age comes from mtime, which is the time the temp file was written before the rename.
        // 86,400,000 ms is 24 h.
        return System.currentTimeMillis() - f.lastModified() > STALE_AFTER_MS
    }

    /**
     * Fetch, validate, and cache the rule-set for [tier]. Returns true when a
     * fresh file was installed. Any failure (network, oversize, bad magic,
     * rename) leaves the previous cached file serving and returns false.
     */
    suspend fun refresh(tier: Tier): Boolean = withContext(Dispatchers.IO) {
        if (tier == Tier.OFF || !enabled()) return@withContext false
        // For example, apiBase "base/" gives "base/api/v1/adblock/v1/strict". Trimming avoids a
        // double slash.
        val url = "${apiBase.trimEnd('/')}/api/v1/adblock/v1/${tier.wire}"
        try {
            val resp = http.newCall(Request.Builder().url(url).build()).await()
            resp.use { r ->
                if (!r.isSuccessful) {
                    Log.w(TAG, "ruleset fetch: HTTP ${r.code}"); return@withContext false
                }
                val body = r.body ?: return@withContext false
                // contentLength() is -1 when the length is unknown, so this only catches declared
                // oversize. The check after reading covers the rest.
                if (body.contentLength() > MAX_BYTES) {
                    Log.w(TAG, "ruleset too large; refusing"); return@withContext false
                }
                // The whole body is buffered in memory before the cap can be enforced.
                val bytes = body.bytes()
                if (bytes.size > MAX_BYTES) {
                    Log.w(TAG, "ruleset too large; refusing"); return@withContext false
                }
                // Integrity gate: reject a malformed payload BEFORE it can
                // replace the cache.
                validate(bytes)?.let {
                    Log.w(TAG, "ruleset rejected: $it"); return@withContext false
                }
                val target = fileFor(tier)
                target.parentFile?.mkdirs()
                // The temp file sits in the target's directory so the rename stays on one
                // filesystem.
                val tmp = File(target.parentFile, "${target.name}.tmp")
                tmp.writeBytes(bytes)
                // On a failed rename the existing target is left untouched.
                if (!tmp.renameTo(target)) {
                    tmp.delete()
                    Log.w(TAG, "ruleset rename failed"); return@withContext false
                }
                Log.i(TAG, "ruleset ${tier.wire} installed (${bytes.size} bytes)")
                return@withContext true
            }
        } catch (e: Exception) {
            Log.w(TAG, "ruleset fetch failed: ${e.message}"); false
        }
    }

    /**
     * Absolute paths of the live rule-set files written by [syncLive]: the
     * `.srs`, the floor, anti-bypass and exceptions source rule-sets.
     */
    data class LiveAdblock(
        val srsPath: String,
        val floorPath: String,
        val antibypassPath: String,
        val exceptionsPath: String,
    )

    /**
     * Writes the live rule-set files and returns their paths, or null when
     * disabled or the files could not be written. Each file is rewritten only
     * when its content actually changed (writeIfChanged), so a steady state is
     * a no-op.
     */
    @Synchronized
    fun syncLive(
        tier: Tier,
        deny: List<String>,
        anti: List<String> = emptyList(),
        port: Boolean = true,
        exempt: List<String> = emptyList(),
    ): LiveAdblock? {
        /**
         * This switch is separate from UNIFY_ADBLOCK_RULESET. Only the exact value "0" disables
         * it.
         */
        if (System.getenv("UNIFY_ADBLOCK_LIVE") == "0") return null
        return try {
            dir.mkdirs()
            val srsFile = File(dir, "adblock-live.srs")
            val floorFile = File(dir, "adblock-live-floor.json")
            val antiFile = File(dir, "adblock-live-antibypass.json")
            val exemptFile = File(dir, "adblock-live-exceptions.json")
            // kept is null for OFF, disabled, missing or invalid caches. The file is re-read in
            // full here and the header is validated again.
            val kept = activePath(tier)?.let { File(it).readBytes() }
                ?.takeIf { validate(it) == null }
            // OFF drops the deny list; a valid cached rule-set replaces it as
            // well, so the floor set only carries it when no rule-set is cached.
            val denyP = if (tier == Tier.OFF || kept != null) emptyList() else deny
            // Anti-bypass rules (STRICT only): the suffix list, plus port 853
            // when [port] is set.
            val rules = buildList {
                // The port rule does not depend on the anti list, so STRICT with an empty list
                // still gets the port rule.
                if (tier == Tier.STRICT) {
                    if (anti.isNotEmpty()) add(rule("domain_suffix", anti))
                    if (port) add(JSONObject().put("port", JSONArray().put(853)))
                }
            }
            // EMPTY_SRS keeps the live .srs present and parseable when nothing valid is cached.
            writeIfChanged(srsFile, if (tier == Tier.OFF || kept == null) EMPTY_SRS else kept)
            // An empty deny list still writes a source set with an empty rules array, so the file
            // always exists.
            writeIfChanged(floorFile, sourceSet(denyP.takeIf { it.isNotEmpty() }?.let { listOf(rule("domain_suffix", it)) } ?: emptyList()))
            writeIfChanged(antiFile, sourceSet(rules))
            writeIfChanged(exemptFile, sourceSet(exempt.takeIf { it.isNotEmpty() }?.let { listOf(rule("domain_suffix", it)) } ?: emptyList()))
            // Remove files earlier builds wrote so they never linger as stale
            // payload. Idempotent.
            for (stale in RETIRED_LIVE_FILES) File(dir, stale).delete()
            LiveAdblock(srsFile.absolutePath, floorFile.absolutePath, antiFile.absolutePath, exemptFile.absolutePath)
        } catch (e: Exception) {
            // Only the exception class name is logged.
            Log.w(TAG, "live adblock files unavailable: ${e.javaClass.simpleName}")
            null
        }
    }

    /** A single source rule matching [values] (de-duplicated, sorted) under [key]. */
    private fun rule(key: String, values: List<String>): JSONObject =
        JSONObject().put(key, JSONArray(values.distinct().sorted()))

    /**
     * For example, [rule("domain_suffix", ["b","a","a"])] gives
     * {"version":3,"rules":[{"domain_suffix":["a","b"]}]}.
     */
    private fun sourceSet(rules: List<JSONObject>): ByteArray =
        JSONObject().put("version", 3).put("rules", JSONArray(rules)).toString().toByteArray(Charsets.UTF_8)

    /** Atomically replace [file] with [bytes] only when they differ from what is
     *  on disk — a steady-state syncLive rewrites nothing. Writes and syncs a
     *  temp file, then atomically moves it into place so a crash mid-write
     *  can't leave a torn rule-set. */
    private fun writeIfChanged(file: File, bytes: ByteArray) {
        // Compares full contents. A missing file always gets written.
        if (file.isFile && file.readBytes().contentEquals(bytes)) return
        val tmp = File(file.parentFile, "${file.name}.tmp")
        // The data is fsynced before the move so the renamed file is never empty after a crash.
        tmp.outputStream().use { it.write(bytes); it.fd.sync() }
        try {
            // ATOMIC_MOVE throws if the filesystem cannot do it. The temp file is removed and the
            // error reaches syncLive, which returns null.
            Files.move(tmp.toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        } catch (e: Exception) { tmp.delete(); throw e }
    }

    /**
     * `.srs` header check: magic `SRS` + a supported format version. The 4th
     * magic byte is the format version.
     * Returns null when valid, else a short reason.
     */
    internal fun validate(bytes: ByteArray): String? {
        if (bytes.size < 4) return "too short (${bytes.size} bytes)"
        if (!(bytes[0] == 'S'.code.toByte() && bytes[1] == 'R'.code.toByte() &&
                bytes[2] == 'S'.code.toByte()))
            return "bad magic (not an .srs rule-set)"
        // The mask reads the byte as unsigned, so 0x80 and above become 128..255 and are rejected
        // rather than turning negative.
        val v = bytes[3].toInt() and 0xFF
        // Accepted versions are 1..3.
        if (v == 0 || v > SRS_MAX_VERSION)
            return "unsupported .srs format version $v (supported 1..$SRS_MAX_VERSION)"
        return null
    }

    companion object {
        const val TAG = "UnifyRuleset"
        /**
         * 32 × 1024 × 1024 = 33,554,432 bytes.
         */
        const val MAX_BYTES = 32L * 1024 * 1024  // 32 MiB ceiling
        /** Re-download a cached rule-set older than this. */
        const val STALE_AFTER_MS = 86_400_000L
        /** The highest `.srs` format version [validate] accepts. */
        const val SRS_MAX_VERSION = 3
        /**
         * A minimal empty `.srs` rule-set: the `SRS` magic, format version 2,
         * then a zlib stream. Written when there is no valid cached rule-set
         * (or the tier is OFF) so stale rules from an earlier file are cleared.
         */
        val EMPTY_SRS: ByteArray = ByteArray(17) { i ->
            byteArrayOf(
                0x53, 0x52, 0x53, 0x02, 0x78, 0xda.toByte(), 0x62, 0x00, 0x04, 0x00, 0x00, 0xff.toByte(), 0xff.toByte(), 0x00, 0x01, 0x00, 0x01,
            )[i]
        }

        /** Live rule-set files written by earlier builds; [syncLive] deletes them. */
        val RETIRED_LIVE_FILES = listOf(
            "adblock-live-allow.json",
            "adblock-live-deny.json",
            "adblock-live-exempt.json",
        )
    }
}
