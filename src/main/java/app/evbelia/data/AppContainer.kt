package app.evbelia.data

import android.content.Context
import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.Endpoints
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import app.evbelia.domain.TunnelController
import java.io.File

/**
 * The app's wiring: one instance per process ([get]) that creates the stores, the API client,
 * the repositories and the tunnel controller, and hands them to each other. The API client and
 * the repositories speak to [Endpoints.api] as it stands when the container is built.
 */
class AppContainer private constructor(context: Context) {

    private val app: Context = context.applicationContext

    /** The encrypted key-value store behind the session, the warm cache and the feed. */
    private val store = SecureStore(app)

    val settings = SettingsStore(app)
    val sessions = SessionStore(store)
    val api = ApiClient(app, sessions)
    val auth = AuthRepository(api, sessions)
    val warm = WarmCache(store)
    val account = AccountRepository(api, warm)
    val referrals = ReferralRepository(api, warm)
    val fleet = FleetRepository(api, warm) { sessions.session.value?.userId.orEmpty() }
    val subscriptions = SubscriptionRepository(api, store)
    val configure = ConfigureRepository(api, subscriptions)
    private val rulesets = RulesetStore(File(app.filesDir, "rulesets"), ApiClient.defaultHttp(), Endpoints.api)
    val tunnel = TunnelController(app, subscriptions, settings, store, rulesets, fleet)
    val warmup = Warmup()

    /** Forgets what a signed-out user must not find again: the warm snapshots and the cached feed. */
    fun clearSignedOutState() {
        warm.clear()
        subscriptions.invalidate()
    }

    /** Fetches ahead what the home screen shows right after a sign-in. */
    inner class Warmup {
        /** The trial status, kept in the warm cache; a failure leaves the cache as it was. */
        suspend fun prefetchStatus() {
            runCatching { account.trial() }
        }
    }

    companion object {
        @Volatile private var instance: AppContainer? = null

        /** The one container of this process's application. */
        fun get(context: Context): AppContainer = synchronized(this) {
            instance?.takeIf { it.app === context.applicationContext }
                ?: AppContainer(context).also { instance = it }
        }
    }
}
