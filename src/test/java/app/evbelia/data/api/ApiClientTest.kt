/*
 * Tests ApiClient's request signing and session handling against a MockWebServer that answers
 * queued responses in order. Each test queues exactly the replies its calls use and then reads the
 * requests back with takeRequest in the same order. A session is saved straight into SessionStore
 * to act as a signed-in user. The tests cover the HMAC signature header, one retry after a
 * refresh, the end of the session when a refresh is refused, and the email-code sign-in.
 */
package app.evbelia.data.api

import app.evbelia.data.SecureStore
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = SessionStore(SecureStore(context))
    /**
     * The client is pointed at the mock server's root instead of Endpoints.api.
     */
    private val api = ApiClient(context, sessions, server.url("/").toString())
    // Installs the session refresher, as the app's wiring does.
    private val auth = AuthRepository(api, sessions)

    @After fun stop() = server.shutdown()

    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    /**
     * Long.MAX_VALUE keeps the token valid, so no refresh comes first; 0 makes it already expired.
     */
    private fun signIn(expiresAt: Long = Long.MAX_VALUE) =
        sessions.save(SessionStore.Session("u1", "a@b.c", "old", "r1", expiresAt))

    @Test fun signedRequestCarriesHmacOfMethodPathBodyHashAndTime() = runBlocking {
        val key = "secret-key".toByteArray()
        signIn()
        // The first reply answers the account call that the signed request makes for its key, with
        // the secret in Base64.
        server.enqueue(json(200, """{"hmac_secret":"${Base64.getEncoder().encodeToString(key)}"}"""))
        server.enqueue(json(200, """{"ok":true}"""))
        val body = JSONObject().put("servers", JSONObject())
        api.put("/api/v1/subscription/config", body, true, true)

        assertEquals("/api/v1/account", server.takeRequest().path)
        val signed = server.takeRequest()
        assertEquals("Bearer old", signed.getHeader("Authorization"))
        val header = signed.getHeader("X-Unify-Signature")!!
        // The timestamp comes from the header itself, so the expected MAC can be rebuilt without
        // controlling the clock.
        val ts = header.substringAfter(",t=")
        val hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body.toString().toByteArray()))
        // The signed text joins the method, the path, the Base64 SHA-256 of the exact JSON body
        // and the timestamp with newlines. The MAC is lower-case hex after v1=.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
            .doFinal("PUT\n/api/v1/subscription/config\n$hash\n$ts".toByteArray())
        assertEquals("v1=" + mac.joinToString("") { "%02x".format(it) } + ",t=$ts", header)
    }

    @Test fun revokedDeviceRefreshesTheSessionAndRetriesOnce() = runBlocking {
        signIn()
        // Three replies cover the refused call, the refresh and the single retry.
        server.enqueue(json(401, """{"error":"device_revoked"}"""))
        server.enqueue(json(200, """{"access_token":"new","refresh_token":"r2","expires_in":3600}"""))
        server.enqueue(json(200, """{"servers":[]}"""))
        api.get("/api/v1/servers", true, false)

        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest()
        assertEquals("/api/v1/auth/refresh", refresh.path)
        assertEquals("r1", JSONObject(refresh.body.readUtf8()).getString("refresh_token"))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        // The user id outlives the refresh, whose reply carries no user_id.
        assertEquals("u1", sessions.session.value!!.userId)
    }

    @Test fun expiredTokenIsRefreshedFirstAndARejectedRefreshEndsTheSession() = runBlocking {
        // An expiry of 0 is in the past, so the client calls refresh before it sends the request.
        signIn(expiresAt = 0)
        server.enqueue(json(401, """{"error":"refresh_invalid"}"""))
        val failure = runCatching { api.get("/api/v1/servers", true, false) }.exceptionOrNull() as ApiException

        assertEquals("/api/v1/auth/refresh", server.takeRequest().path)
        assertEquals(401, failure.status)
        assertEquals("not signed in", failure.message)
        assertNull(sessions.session.value)
        assertFalse(sessions.isSignedIn())
        // One request in all shows that the original call was never sent once the refresh failed.
        assertEquals(1, server.requestCount)
    }

    @Test fun emailCodeSignInStartsTheSessionAndAWrongCodeIsKeyedByTheServer() = runBlocking {
        server.enqueue(json(200, """{"otp_request_id":"otp1","channel":"email"}"""))
        // Replies in order: the code request, the wrong code's 400, and the correct verification.
        server.enqueue(json(400, """{"error":"code_invalid"}"""))
        server.enqueue(json(200, """{"access_token":"t","refresh_token":"r","expires_in":60,"user_id":"u9","email":"a@b.c"}"""))
        auth.sendEmailCode("a@b.c", "de")
        val wrong = runCatching { auth.verifyEmailCode("a@b.c", "000000") }.exceptionOrNull()
        auth.verifyEmailCode("a@b.c", "123456")

        assertEquals("de", JSONObject(server.takeRequest().body.readUtf8()).getString("lang"))
        assertEquals("code_invalid", (wrong as app.evbelia.data.auth.AuthException).code)
        // Skips the wrong-code request to reach the successful verification.
        server.takeRequest()
        val verify = JSONObject(server.takeRequest().body.readUtf8())
        // The verification sends back the request id from the first reply.
        assertEquals("otp1", verify.getString("otp_request_id"))
        assertEquals("123456", verify.getString("code"))
        assertEquals("u9", sessions.session.value!!.userId)
    }
}
