/*
 * Runs the app's repositories end to end against a StandInBackend, whose base URL goes into
 * Endpoints.api before the ApiClient is built. Each test signs in through the email-code flow,
 * reading the code back from the backend, and then works one repository: the subscription feed,
 * signed calls after a change of account, device revocation, host configuration and the ad-block
 * rule set. The client, the auth repository and the assertions share one SessionStore, so the
 * tests can read what a sign-in or a revocation left behind.
 */
package app.evbelia.data

import app.evbelia.backend.StandInBackend
import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.ApiException
import app.evbelia.data.api.Endpoints
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's repositories against the backend's stand-in, which the base-URL setting points at. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    /**
     * Field initialisers run in order, so Endpoints.api is set before the ApiClient below is
     * built. JUnit builds a new instance for each test, so each test gets its own backend.
     */
    private val backend = StandInBackend.start().also { Endpoints.api = it.baseUrl }
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = SessionStore(SecureStore(context))
    private val api = ApiClient(context, sessions)
    private val auth = AuthRepository(api, sessions)
    private val subscriptions = SubscriptionRepository(api, SecureStore(context))

    @After fun stop() = backend.close()

    private suspend fun signIn(email: String) {
        auth.sendEmailCode(email, "en")
        // The last code sent to this address is the one expected to verify.
        auth.verifyEmailCode(email, backend.codesSentTo(email).last())
    }

    @Test fun emailSignInThenTheFeedListsTheServersOfTheFleet() = runBlocking {
        signIn("a@b.test")
        val feed = subscriptions.entries()

        assertEquals("a@b.test", sessions.session.value!!.email)
        assertEquals(FleetRepository(api).servers().map { it.connectHost }.toSet(), feed.entries.map { it.host }.toSet())
    }

    @Test fun aSignedCallThatMeetsA401RetriesOnceWithAFreshKey() = runBlocking {
        val account = AccountRepository(api)
        signIn("a@b.test")
        val first = account.subscriptionUrl()
        // Another account on this client: the cached key is the first account's, which the server refuses.
        signIn("c@d.test")

        // A different URL shows that the call worked for the second account instead of failing or
        // returning the first account's value.
        assertNotEquals(first, account.subscriptionUrl())
    }

    @Test fun revokingThisDeviceEndsItsSession() = runBlocking {
        signIn("a@b.test")
        val account = AccountRepository(api)
        // single also checks that exactly one device is marked current.
        account.revokeDevice(account.devices().single { it.isCurrent }.id)
        val failure = runCatching { account.me() }.exceptionOrNull() as ApiException

        assertTrue(failure.isDeviceRevoked())
        assertNull(sessions.session.value)
    }

    @Test fun configureLimitsTheFeedToTheChosenHost() = runBlocking {
        signIn("a@b.test")
        val configure = ConfigureRepository(api, subscriptions)
        // hosts[1] needs the backend to offer at least two hosts, and it takes one that is not the
        // first.
        val host = configure.load().hosts[1].host
        configure.save(setOf(host), allowAll = false)

        assertEquals(setOf(host), configure.load().allowed)
        // forceRefresh asks for the feed again after the save, so the feed reflects the saved host
        // list.
        assertEquals(setOf(host), subscriptions.entries(forceRefresh = true).entries.map { it.host }.toSet())
    }

    @Test fun adblockRuleSetIsDownloadedValidatedAndServed() = runBlocking {
        val store = RulesetStore(context.cacheDir, ApiClient.defaultHttp(), Endpoints.api)

        assertTrue(store.refresh(RulesetStore.Tier.STRICT))
        assertNotNull(store.activePath(RulesetStore.Tier.STRICT))
    }
}
