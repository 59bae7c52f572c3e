package app.evbelia

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.evbelia.backend.StandInBackend
import app.evbelia.data.AppContainer
import app.evbelia.pay.CryptoPayPrewarm
import app.evbelia.pay.OnchainRepository
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.screens.SettingsScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** The program as a user meets it: it opens at Login, and an email code signs the user in to Home; a returning user's routes draw. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class MainActivityTest {
    private val backend = StandInBackend.start().also { pointSettingsAt(it) }

    @After fun stop() {
        CryptoPayPrewarm.reset()
        backend.close()
    }

    @Test fun opensAtLoginAndSignsInWithAnEmailCodeToHome() {
        val root = startMainActivity().window.decorView
        awaitText(root, "Send code")

        type(root, "user@example.com")
        // The keyboard's Go sends no code before the consent box is ticked.
        semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        settle(1_000)
        assertTrue(backend.codesSentTo("user@example.com").isEmpty())
        // The consent tick box stands just left of its sentence.
        tap(textNode(root, "I agree to the"), dx = -15 * root.resources.displayMetrics.density)
        tap(textNode(root, "Send code"))
        awaitText(root, "Enter the code")

        // The code cells submit once all six digits are in.
        type(root, backend.codesSentTo("user@example.com").last())
        awaitText(root, "Not protected")
    }

    // Google sign-in: the app opens the sign-in page, whose answer comes back as the app's own
    // deep link (the intent that the system hands the open activity), and it signs the user in.
    @Test fun signsInThroughTheGoogleCallbackLink() {
        val activity = startMainActivity()
        val root = activity.window.decorView
        awaitText(root, "Continue with Google")
        tap(textNode(root, "I agree to the"), dx = -15 * root.resources.displayMetrics.density)
        tap(textNode(root, "Continue with Google"))
        val page = URL(shadowOf(activity).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, link))
        awaitText(root, "Not protected")
    }

    // A returning user opens at Home; every settings route draws, and the Subscription page's Pay
    // opens the crypto checkout with an order that the stand-in started (its address on screen).
    @Test fun returningUserOpensAtHomeAndEveryRouteDraws() {
        signIn()
        val activity = startMainActivity()
        val root = activity.window.decorView
        awaitText(root, "Not protected")
        val model = ViewModelProvider(activity)[AppViewModel::class.java]
        SettingsScreen.values().forEach {
            model.go(AppViewModel.Screen.Settings(it))
            settle(100)
            assertTrue("$it draws nothing", textsOnScreen(root).isNotEmpty())
        }
        model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION))
        awaitText(root, "Pay")
        // Pay stands below the page's fold: clicked through its semantics, as an accessibility tap.
        generateSequence(textNode(root, "Pay").second) { it.parent }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(AppContainer.get(activity).api), "yearly")
        awaitText(root, checkout.value.order?.payAddress ?: "(no order)")
    }

    // Home by finger taps: the server control opens the server list, where a tapped server
    // becomes Home's server; the connect button connects (its timer runs) and disconnects.
    @Test fun picksAServerFromTheListAndConnectsByTap() {
        ShadowVpnService.setPrepareResult(null) // the user has granted the VPN permission
        signIn()
        val root = startMainActivity().window.decorView
        awaitText(root, "Not protected")
        tap(textNode(root, "Auto"))
        tap(textNode(root, "🇳🇱 Netherlands"))
        awaitText(root, "Netherlands")

        tap(described(root, "Connect"))
        val service = deliver(null, 1)
        awaitText(root, "Protected")
        settle(1_500)
        assertTrue("the session timer stands still", textsOnScreen(root).any { it.startsWith("00:0") && it != "00:00:00" })
        tap(described(root, "Disconnect"))
        deliver(service, 2)
        awaitText(root, "Not protected")
        service.destroy()
    }

    private fun signIn() = runBlocking {
        val auth = AppContainer.get(RuntimeEnvironment.getApplication()).auth
        auth.sendEmailCode("user@example.com", "en")
        auth.verifyEmailCode("user@example.com", backend.codesSentTo("user@example.com").last())
    }

    /** The node described as [description] (an icon or the connect button). */
    private fun described(root: View, description: String): Pair<View, SemanticsNode> =
        composeRoots(root).firstNotNullOf { owner ->
            semanticsNodes(owner.view).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description)
            }?.let { owner.view to it }
        }

    // The installer turns the update down (the host's installer answers a commit without a status,
    // which the receiver reads as a failure): the dialog leaves its spinner and says why.
    @Test fun aFailedInstallLeavesTheSpinnerAndSaysWhy() {
        backend.publish("9.9.9", ByteArray(4096), "")
        startMainActivity()
        // The update dialog stands in its own window.
        repeat(150) { if (ShadowDialog.getLatestDialog() == null) settle(100) }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        awaitText(root, "Update now")
        tap(textNode(root, "Update now"))
        awaitText(root, "Installation failed")
        awaitText(root, "Update now")
    }

    // Configure loads the stand-in's servers as it opens; with one ticked off, Save leaves that
    // server out of the subscription feed.
    @Test fun configureListsTheServersAndSaveLimitsTheFeed() {
        val root = signedInAt(SettingsScreen.CONFIGURE)
        awaitText(root, "${backend.baseUrl}/subfeed/")
        awaitText(root, "Select all")
        // The loaded rows are laid out as a device's next drawn frame would (Robolectric draws none).
        composeRoots(root).forEach { it.measureAndLayoutForTest() }
        val finland = "\uD83C\uDDEB\uD83C\uDDEE Finland"
        awaitText(root, finland)
        val feedUrl = textsOnScreen(root).first { it.startsWith("${backend.baseUrl}/subfeed/") }
        tap(textNode(root, finland))
        tap(textNode(root, "Save"))
        val feed = generateSequence { settle(100); String(Base64.getDecoder().decode(URL(feedUrl).readText())) }
            .take(100).first { "Finland" !in it }
        assertTrue(feed, "Germany" in feed && "Netherlands" in feed)
    }

    // The split page runs past the phone's window: a finger's swipe up brings its Apps row into
    // reach, and a tap on it opens the apps page.
    @Test fun swipesTheSplitPageUpAndOpensItsApps() {
        val root = signedInAt(SettingsScreen.SPLIT_TUNNELING)
        awaitText(root, "Banking")
        // A finger drags up across most of the window, a move each frame.
        val (view, _) = textNode(root, "Banking")
        val down = SystemClock.uptimeMillis()
        (0..11).forEach { step ->
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 11) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, view.width / 2f, view.height * (0.8f - 0.06f * step), 0))
            settle(20)
        }
        settle(1_000) // the fling comes to rest
        tap(textNode(root, "Apps"))
        awaitText(root, "Search apps")
    }

    /** A signed-in user's window: the program opens at Home and goes to the settings [page]. */
    private fun signedInAt(page: SettingsScreen): View {
        signIn()
        val activity = startMainActivity()
        val root = activity.window.decorView
        awaitText(root, "Not protected")
        ViewModelProvider(activity)[AppViewModel::class.java].go(AppViewModel.Screen.Settings(page))
        return root
    }

    private fun textNode(root: View, prefix: String): Pair<View, SemanticsNode> =
        composeRoots(root).firstNotNullOf { owner ->
            semanticsNodes(owner.view).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(prefix) }
            }?.let { owner.view to it }
        }

    /** Types [text] into the field on screen, as the keyboard would. */
    private fun type(root: View, text: String) {
        val field = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** A finger's tap on [target]'s node, [dx] px right of its left edge (at its centre when 0). */
    private fun tap(target: Pair<View, SemanticsNode>, dx: Float = 0f) {
        val (view, node) = target
        val bounds = node.boundsInRoot
        val x = if (dx == 0f) bounds.center.x else bounds.left + dx
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bounds.center.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bounds.center.y, 0))
        settle()
    }

    private fun awaitText(root: View, text: String) {
        val deadline = System.currentTimeMillis() + 15_000
        while (textsOnScreen(root).none { it.startsWith(text) } && System.currentTimeMillis() < deadline) settle(100)
        assertTrue("\"$text\" not on screen: ${textsOnScreen(root)}", textsOnScreen(root).any { it.startsWith(text) })
    }
}
