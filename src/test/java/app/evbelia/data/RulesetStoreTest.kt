package app.evbelia.data

import app.evbelia.data.api.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class RulesetStoreTest {
    // The hosts that the user blocks stay in the floor set when a downloaded rule set replaces the
    // bundled list; the hosts that the user allows go to the exceptions set.
    @Test
    fun userBlockedHostsOutliveACachedRuleSet() {
        val dir = Files.createTempDirectory("rulesets").toFile()
        File(dir, "adblock-standard.srs").writeBytes(RulesetStore.EMPTY_SRS)
        val live = RulesetStore(dir, ApiClient.defaultHttp(), "http://localhost")
            .syncLive(RulesetStore.Tier.STANDARD, listOf("bundled.example"), exempt = listOf("allowed.example"), userDeny = listOf("ads.example"))!!
        assertEquals("""{"version":3,"rules":[{"domain_suffix":["ads.example"]}]}""", File(live.floorPath).readText())
        assertEquals("""{"version":3,"rules":[{"domain_suffix":["allowed.example"]}]}""", File(live.exceptionsPath).readText())
    }
}
