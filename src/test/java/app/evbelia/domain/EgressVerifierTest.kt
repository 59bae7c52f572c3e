/*
 * Tests EgressVerifier, which asks echo endpoints for the public address they see and compares it
 * with a baseline observation. The global ENDPOINTS list is set to StandInBackend's echo URLs in
 * init and put back in @After, since every caller reads it. The tests cover a live pool
 * observation, an endpoint that gives no answer, the verdict rules, and reading an ip= line from a
 * trace body.
 */
package app.evbelia.domain

import app.evbelia.backend.StandInBackend
import app.evbelia.data.api.ApiClient
import app.evbelia.domain.EgressVerifier.Observation
import app.evbelia.domain.EgressVerifier.Verdict
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EgressVerifierTest {
    private val backend = StandInBackend.start()
    /**
     * This is saved before init overwrites it, so stop can restore the value that other tests
     * expect.
     */
    private val defaults = EgressVerifier.ENDPOINTS

    init {
        EgressVerifier.ENDPOINTS = backend.echoUrls
    }

    @After fun stop() {
        EgressVerifier.ENDPOINTS = defaults
        backend.close()
    }

    @Test fun echoStillReportingTheBaselineIsAFailureAndAKnownExitConfirms() = runBlocking {
        val http = ApiClient.defaultHttp()
        val pool = EgressVerifier.observePool(http)
        val baseline = pool.baseline!!
        // Through the same backend, the address still equals the baseline, which counts as a
        // failure.
        val still = EgressVerifier.verify(http, baseline)
        assertEquals(Verdict.StillBaseline(baseline.ip), still)
        assertTrue(still.isFailure)
        // With no baseline, a seen address that is in the set of known exits is confirmed.
        assertEquals(Verdict.Confirmed(baseline.ip), EgressVerifier.verify(http, null, setOf(baseline.ip)))
    }

    @Test fun noAnswerIsUnobservedNotAFailure() = runBlocking {
        // Swaps the backend's port for 1, so the request gets no answer.
        EgressVerifier.ENDPOINTS = listOf(backend.baseUrl.substringBeforeLast(':') + ":1/ip")
        val verdict = EgressVerifier.verify(ApiClient.defaultHttp(), Observation("198.51.100.7", "x"))
        assertEquals(Verdict.Unobserved, verdict)
        assertTrue(!verdict.isFailure)
    }

    @Test fun verdictsAgainstTheBaseline() {
        val base = Observation("198.51.100.7", "https://api.ipify.org")
        assertEquals(Verdict.Confirmed("203.0.113.9"), EgressVerifier.verdictFor(Observation("203.0.113.9", base.source), base, emptySet()))
        // The same address from a different source is classed as CrossProvider, not StillBaseline.
        assertEquals(Verdict.CrossProvider("198.51.100.7"), EgressVerifier.verdictFor(Observation("198.51.100.7", "https://icanhazip.com"), base, emptySet()))
        assertEquals(Verdict.NoBaseline("203.0.113.9"), EgressVerifier.verdictFor(Observation("203.0.113.9", base.source), null, emptySet()))
        // The baseline's own address never proves the exit, even when it is one of ours.
        assertEquals(Verdict.StillBaseline(base.ip), EgressVerifier.verdictFor(base, base, setOf(base.ip)))
    }

    @Test fun traceBodyWithoutAnIpLineYieldsNothing() {
        assertEquals("192.0.2.1", EgressVerifier.parseIp("h=x\nip=192.0.2.1\nts=1\n"))
        // Without an ip= line, the parser returns null.
        assertNull(EgressVerifier.parseIp("h=x\nts=1\n"))
    }
}
