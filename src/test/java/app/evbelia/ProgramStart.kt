package app.evbelia

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import app.evbelia.backend.StandInBackend
import app.evbelia.data.api.Endpoints
import app.evbelia.domain.EgressVerifier
import app.evbelia.ui.rearmUiDispatcher
import app.evbelia.vpn.EvbeLiaService
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The program's start (the README's start command): the backend stand-in is started and the app's
 * settings point at it, MainActivity is built through Robolectric as the launcher opens it (the
 * engine stand-in is in place through robolectric.properties), and its first screen is drawn to
 * target/first-screen.png; the texts on screen are printed. Not a test: surefire runs *Test classes
 * only, and [main] runs this one through JUnit, since Robolectric is a test runner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class ProgramStart {
    @Test fun start() {
        val backend = StandInBackend.start()
        try {
            pointSettingsAt(backend)
            val activity = startMainActivity()
            val png = File("target/first-screen.png").absoluteFile
            png.parentFile.mkdirs()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("The first screen is drawn to $png")
            println("Texts on screen:")
            textsOnScreen(root).forEach { println("  $it") }
        } finally {
            backend.close()
        }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(ProgramStart::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** A phone's screen, where Robolectric's default is a small one. */
const val PHONE = "w360dp-h800dp-xhdpi"

/** Points every network setting of the app at the stand-in [backend], before the repositories are built. */
fun pointSettingsAt(backend: StandInBackend) {
    Endpoints.api = backend.baseUrl
    Endpoints.googleAuth = "${backend.baseUrl}/oauth/google/authorize"
    Endpoints.telegramLogin = "${backend.baseUrl}/auth/telegram"
    Endpoints.tonBridge = "${backend.baseUrl}/bridge"
    Endpoints.tonapi = backend.baseUrl
    Endpoints.toncenter = backend.baseUrl
    Endpoints.walletCallback = backend.baseUrl
    EgressVerifier.ENDPOINTS = backend.echoUrls
}

/**
 * Builds MainActivity as the launcher opens it and lets it draw. The display's frames come as the
 * clock moves on, one each 16 ms (Robolectric's default runs them at once, so a running animation
 * would never let the looper idle).
 */
fun startMainActivity(): MainActivity {
    rearmUiDispatcher()
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    // The view-model factory keeps the first application that it meets for the whole JVM; each
    // test's activity has its own, so the factory starts again.
    AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    // The device's default network, as a phone on a working network has it: internet, validated.
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
}

/**
 * Runs the main looper in frames for [millis] of real time, so that the UI recomposes and draws and
 * the work that the app does on other threads can post back.
 */
fun settle(millis: Long = 300) {
    val deadline = System.currentTimeMillis() + millis
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/** The Compose roots under [root]. */
fun composeRoots(root: View): List<ViewRootForTest> = when (root) {
    is ViewRootForTest -> listOf(root)
    is ViewGroup -> (0 until root.childCount).flatMap { composeRoots(root.getChildAt(it)) }
    else -> emptyList()
}

/** Every semantics node under [root]'s Compose roots, in drawing order. */
fun semanticsNodes(root: View): List<SemanticsNode> {
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
    return composeRoots(root).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The texts on screen: the Compose nodes' texts and field contents, and the plain views' texts. */
fun textsOnScreen(root: View): List<String> {
    val compose = semanticsNodes(root).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }
    fun views(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> emptyList()
    }
    return (compose + views(root)).filter { it.isNotBlank() }
}

/** Delivers the next intent that the app started for the VPN service to [service] (built when null), as the system would. */
fun deliver(service: ServiceController<EvbeLiaService>?, startId: Int): ServiceController<EvbeLiaService> {
    val app = RuntimeEnvironment.getApplication()
    var intent: Intent? = null
    val deadline = System.currentTimeMillis() + 10_000
    while (intent == null && System.currentTimeMillis() < deadline) {
        intent = shadowOf(app).nextStartedService ?: null.also { Thread.sleep(10) }
    }
    assertNotNull("the app started no service", intent)
    return (service ?: Robolectric.buildService(EvbeLiaService::class.java, intent).create())
        .withIntent(intent).startCommand(0, startId)
}
