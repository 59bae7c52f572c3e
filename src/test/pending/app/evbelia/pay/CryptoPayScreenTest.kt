package app.evbelia.pay

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.evbelia.backend.StandInBackend
import app.evbelia.data.SecureStore
import app.evbelia.data.api.ApiClient
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.Translator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CryptoPayScreenTest {
    private val backend = StandInBackend.start()

    @After fun stop() {
        CryptoPayPrewarm.reset()
        backend.close()
    }

    // The checkout draws its order on the stand-in backend; a network chip switches the order's network.
    @Test
    fun networkChipReachesTheCheckout() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val sessions = SessionStore(SecureStore(activity))
        val api = ApiClient(activity, sessions, backend.baseUrl)
        runBlocking {
            val auth = AuthRepository(api, sessions)
            auth.sendEmailCode("payer@example.com", "en")
            auth.verifyEmailCode("payer@example.com", backend.codesSentTo("payer@example.com").last())
        }
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(api), "monthly")
        val order = await { checkout.value.order }
        val other = checkout.value.networks.first { it != checkout.value.network }
        val translator = Translator.load(activity, "en")
        activity.setContent {
            CompositionLocalProvider(LocalTranslator provides translator) {
                CryptoPayScreen(checkout.value, checkout::selectToken, checkout::selectNetwork, checkout::tick, {}, {}, checkout::close)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = (findRoot(activity.window.decorView) as RootForTest).semanticsOwner.rootSemanticsNode
        assertNotNull(find(root, order.payAddress))
        find(root, other)!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(other, checkout.value.network)
    }

    private fun <T : Any> await(value: () -> T?): T {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun findRoot(view: View): View? = if (view is RootForTest) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    // The clickable node whose text holds [text].
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
        if (texts.contains(text) && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
