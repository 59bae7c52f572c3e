/*
 * Exercises AppViewModel the way the app's routes call it, with every network endpoint pointed at
 * a StandInBackend that each test instance starts and closes. The model's calls resume on the main
 * looper, so tests poll with await, which idles that looper until a condition holds. Sign-in,
 * refreshes and order creation run blocking through the container's repositories, which sets up
 * state quickly. Service starts that the model asks for are handed by hand to an EvbeLiaService
 * controller, as the system would, so connect and disconnect can finish.
 */
package app.evbelia.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.evbelia.backend.StandInBackend
import app.evbelia.data.AppContainer
import app.evbelia.data.api.Endpoints
import app.evbelia.domain.EgressVerifier
import app.evbelia.pay.OnchainRepository
import app.evbelia.ui.screens.LoginStep
import app.evbelia.vpn.EvbeLiaService
import app.evbelia.vpn.TunnelState
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService

/** The view-model as the routes use it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, and stop
     * closes it again.
     */
    private val backend = StandInBackend.start()
    private val app = RuntimeEnvironment.getApplication()
    private val email = "user@example.com"

    /**
     * Lazy, so the endpoints and the egress check's URLs point at the backend before AppViewModel
     * is constructed; the first use of model in a test does both, in that order.
     */
    private val model: AppViewModel by lazy {
        Endpoints.api = backend.baseUrl
        Endpoints.googleAuth = backend.baseUrl + "/oauth/google/authorize"
        Endpoints.telegramLogin = backend.baseUrl + "/auth/telegram"
        EgressVerifier.ENDPOINTS = backend.echoUrls
        AppViewModel(app)
    }

    @After fun stop() = backend.close()

    /** Runs the main looper, where the view-model's coroutines resume, until [done] holds. */
    private fun await(what: String, done: () -> Boolean) {
        // The limit is 10 s of wall-clock time. Each round idles the main looper, then sleeps 10
        // ms so work on other threads can progress and post its results.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a timeout fails with the given label rather than
        // passing silently.
        assertTrue(what, done())
    }

    private fun signIn() = runBlocking {
        // The model comes first, so that the container is built against the stand-in backend.
        val auth = model.let { AppContainer.get(app) }.auth
        auth.sendEmailCode(email, "en")
        // Takes the latest code the backend recorded for this address, which is the one just sent.
        auth.verifyEmailCode(email, backend.codesSentTo(email).last())
    }

    @Test fun signsInWithAnEmailCode() {
        model.onEmailChange(email)
        model.setAgreed(true)
        model.submitEmail()
        await("the code step") { model.login.value.step == LoginStep.CODE }

        model.onCodeChange(backend.codesSentTo(email).last())
        model.submitCode()
        await("signed in") { model.session.value != null }
        assertEquals(AppViewModel.Screen.Home, model.screen.value)
        assertEquals(LoginStep.EMAIL, model.login.value.step)
    }

    @Test fun signsOutAndForgetsTheAccount() {
        signIn()
        // Run blocking so subUrl is filled before the sign-out, which must then empty it to "" and
        // set devices to null.
        runBlocking { model.refreshAccount() }
        assertTrue(model.subUrl.value.isNotEmpty())
        model.signOut()
        await("signed out") { model.screen.value == AppViewModel.Screen.Login }
        assertEquals("", model.subUrl.value)
        assertNull(model.devices.value)
    }

    /** Opens a sign-in page as the browser would and returns where it sends the app back to. */
    private fun callbackFrom(page: String): Uri {
        val http = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the redirect's Location header, the callback URI the page
        // sends the browser to, can be read; getHeaderField sends the request.
        http.instanceFollowRedirects = false
        return Uri.parse(http.getHeaderField("Location")).also { http.disconnect() }
    }

    @Test fun signsInWithGoogleAndWithTelegram() {
        model.onAuthCallback(callbackFrom(model.startGoogle()))
        await("signed in with Google") { model.session.value != null }

        runBlocking { AppContainer.get(app).auth.signOut() }
        model.onAuthCallback(callbackFrom(model.telegramLoginUrl()))
        await("signed in with Telegram") { model.session.value != null }
        assertNull(model.login.value.errorKey)
    }

    @Test fun rejectsABadAddressAndAWrongCode() {
        model.onEmailChange("not-an-address")
        model.submitEmail()
        // The address is checked before any request, so the error is set synchronously and the
        // backend records no code.
        assertEquals("email_invalid", model.login.value.errorKey)
        assertTrue(backend.codesSentTo("not-an-address").isEmpty())

        model.onEmailChange(email)
        model.submitEmail()
        await("the code step") { model.login.value.step == LoginStep.CODE }
        // Makes sure the code is wrong: "000000", unless that happens to be the real code, in
        // which case "111111".
        model.onCodeChange("000000".takeIf { it != backend.codesSentTo(email).last() } ?: "111111")
        model.submitCode()
        await("the code refused") { model.login.value.errorKey != null }
        assertEquals("", model.login.value.code)
        assertNull(model.session.value)
    }

    /** Delivers the next intent that the app started for the service, as the system would. */
    private fun deliver(service: ServiceController<EvbeLiaService>?, startId: Int): ServiceController<EvbeLiaService> {
        var intent: Intent? = null
        await("a service start") {
            // Each read of nextStartedService takes an intent off Robolectric's queue, so once an
            // intent is found it is kept rather than read again.
            intent = intent ?: shadowOf(app).nextStartedService
            intent != null
        }
        // The first delivery builds and creates the service; later ones reuse the controller, so
        // the stop reaches the same instance, each with its own startId.
        return (service ?: Robolectric.buildService(EvbeLiaService::class.java, intent).create())
            .withIntent(intent).startCommand(0, startId)
    }

    @Test fun connectsAndDisconnects() {
        signIn()
        var consentAsked = false
        // Without the user's consent the route is asked to show the system's dialog.
        model.connect { consentAsked = true }
        assertTrue(consentAsked)
        // With prepare returning null, as when consent was already given, connect skips the
        // consent callback and starts the service.
        ShadowVpnService.setPrepareResult(null)
        consentAsked = false
        model.connect { consentAsked = true }
        val service = deliver(null, 1)
        await("connected") { model.tunnelPhase.value == TunnelState.Phase.CONNECTED && !model.connecting.value }
        assertFalse(consentAsked)
        assertNull(model.notice.value)

        model.disconnect()
        // Disconnecting also goes through a service start, delivered to the same instance as start
        // 2.
        deliver(service, 2)
        await("disconnected") { model.tunnelPhase.value == TunnelState.Phase.DISCONNECTED }
    }

    @Test fun picksAServerThenAuto() {
        signIn()
        runBlocking { model.refreshServers(false) }
        val row = model.rows.value.first()

        model.go(AppViewModel.Screen.ServerList)
        // Selecting a row turns auto off, pins its label and returns Home at once; the pinned tag
        // updates later, hence the await.
        model.selectLeg(row.tag)
        assertFalse(model.settings.value.autoServer)
        assertEquals(listOf(row.label), model.settings.value.pinnedRemark)
        assertEquals(AppViewModel.Screen.Home, model.screen.value)
        await("the row pinned") { model.pinnedRowTag.value == row.tag }

        model.selectAuto()
        assertTrue(model.settings.value.autoServer)
        await("no row pinned") { model.pinnedRowTag.value == null }
    }

    @Test fun editsTheSplitsGroupsAndDomains() {
        model.saveDomainGroup(null, "Work", listOf("intranet.example"))
        val group = model.settings.value.splitGroups.single()
        assertEquals(listOf("intranet.example"), group.domains)
        assertTrue(group.enabled)
        model.setDomainGroupEnabled(group.id, false)
        assertFalse(model.settings.value.splitGroups.single().enabled)

        model.addSplitDomain("example.org")
        model.setSplitDomainEnabled("example.org", false)
        assertTrue("example.org" in model.settings.value.splitDomainsOff)
        model.removeSplitDomain("example.org")
        // Checked against both lists, so the domain must be gone whether it was on or off.
        assertFalse("example.org" in model.settings.value.splitDomains + model.settings.value.splitDomainsOff)
    }

    /** The checkout's order is kept, and a recheck of it once paid clears the pending plan. */
    @Test fun recheckClearsAPaidPendingPlan() {
        signIn()
        // Created directly through OnchainRepository, outside the model, then handed to the model
        // as a checkout would hand it.
        val order = runBlocking { OnchainRepository(AppContainer.get(app).api).start("yearly", "usdt_ton", null) }
        model.onPlanOrderCreated(order)
        backend.markPaid(order.orderId, "0xabc")
        model.recheckPendingOrder()
        await("the pending plan cleared") { model.pendingPlan.value == null }
    }
}
