package app.evbelia.data

import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.Endpoints
import app.evbelia.data.api.await
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The self-update check: `GET /api/v1/app/latest` on the backend answers
 * {version, url, sha256, size_bytes, notes}; [latest] offers it only when it is newer than this build.
 */
class UpdateRepository(
    private val http: OkHttpClient = ApiClient.defaultHttp(),
    private val apiBase: String = Endpoints.api,
) {
    /** The newer build, or null when this one is the newest; failures carry a notice key. */
    suspend fun latest(): AvailableUpdate? {
        val o = try {
            val resp = http.newCall(Request.Builder().url(apiBase.trimEnd('/') + "/api/v1/app/latest").build()).await()
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) throw UpdateCheckException("update_check_failed", null)
            JSONObject(text)
        } catch (e: UpdateCheckException) {
            throw e
        } catch (e: Exception) {
            throw UpdateCheckException("update_check_failed", e)
        }
        val update = AvailableUpdate(o.optString("version"), o.optString("url"), o.optString("sha256"),
            o.optLong("size_bytes"), o.optString("notes"))
        if (update.version.isBlank() || update.url.isBlank() || update.sha256.isBlank()) {
            throw UpdateCheckException("update_check_failed", null)
        }
        return if (isNewer(update.version, CURRENT_VERSION)) update else null
    }

    companion object {
        const val CURRENT_VERSION = "1.1.2"

        /** Dot-separated numbers compared in order; a missing part counts as 0. */
        internal fun isNewer(candidate: String, current: String): Boolean {
            val a = candidate.split('.').map { it.toIntOrNull() ?: 0 }
            val b = current.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
