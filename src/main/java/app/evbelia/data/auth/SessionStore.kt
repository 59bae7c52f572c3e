package app.evbelia.data.auth

import app.evbelia.data.SecureStore
import app.evbelia.data.api.ApiException
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The signed-in session: its tokens and identity, kept encrypted in [SecureStore] and published
 * as [session]. [accessToken] refreshes a token that has expired; [forceRefresh] trades the
 * refresh token for a new session through the refresher that [AuthRepository] installs.
 */
class SessionStore(private val store: SecureStore) {

    data class Session(
        val userId: String,
        val email: String,
        val accessToken: String,
        val refreshToken: String,
        val expiresAtMillis: Long,
    )

    private val _session = MutableStateFlow(load())
    val session: StateFlow<Session?> = _session.asStateFlow()

    private val refreshLock = Mutex()

    /** Trades a refresh token for a new session; set by [AuthRepository]. */
    @Volatile internal var refresher: (suspend (String) -> Session)? = null

    fun isSignedIn(): Boolean = _session.value != null

    /** The access token to send, refreshed first when it has expired; null when signed out. */
    suspend fun accessToken(): String? {
        val s = _session.value ?: return null
        if (System.currentTimeMillis() < s.expiresAtMillis - EXPIRY_MARGIN_MS) return s.accessToken
        return forceRefresh()?.accessToken
    }

    /**
     * A new session from the refresh token, or null when there is none or the refresh failed. A
     * refresh token that the server rejects ends the session. Callers that wait while another
     * refresh runs get its result instead of spending the token twice.
     */
    suspend fun forceRefresh(): Session? {
        // A refresh call that itself meets a 401 must not wait for the lock that it holds.
        if (coroutineContext[Refreshing] != null) return null
        val seen = _session.value ?: return null
        return refreshLock.withLock {
            val now = _session.value
            if (now !== seen) return@withLock now
            val refresh = refresher ?: return@withLock null
            try {
                withContext(Refreshing()) { refresh(seen.refreshToken) }.also { save(it) }
            } catch (e: ApiException) {
                if (e.isAuthFailure) clear()
                null
            } catch (e: IOException) {
                null
            } catch (e: AuthException) {
                null
            }
        }
    }

    fun save(s: Session) {
        store.putString(KEY, JSONObject()
            .put("user_id", s.userId).put("email", s.email)
            .put("access_token", s.accessToken).put("refresh_token", s.refreshToken)
            .put("expires_at", s.expiresAtMillis).toString())
        _session.value = s
    }

    fun clear() {
        store.remove(KEY)
        _session.value = null
    }

    private fun load(): Session? {
        val o = try {
            JSONObject(store.getString(KEY) ?: return null)
        } catch (e: Exception) {
            return null
        }
        val refreshToken = o.optString("refresh_token")
        if (refreshToken.isBlank()) return null
        return Session(o.optString("user_id"), o.optString("email"), o.optString("access_token"),
            refreshToken, o.optLong("expires_at"))
    }

    private class Refreshing : AbstractCoroutineContextElement(Refreshing) {
        companion object Key : CoroutineContext.Key<Refreshing>
    }

    companion object {
        private const val KEY = "session"
        /** A token this close to its expiry is refreshed before it is sent. */
        private const val EXPIRY_MARGIN_MS = 30_000L
    }
}
