/*
 * Checks that EngineVersions.parse maps the JSON version report to its four fields, fills absent
 * keys with "unknown" and false, and lets a JSONException escape for text that is not JSON.
 */
package app.evbelia.engine

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EngineVersionsTest {

    @Test
    fun parsesTheReportAndFallsBackForMissingKeys() {
        assertEquals(
            EngineVersions("25.1", "1.11", "go1.23", true),
            EngineVersions.parse("""{"Xray":"25.1","Singbox":"1.11","Go":"go1.23","Trusted":true}"""),
        )
        assertEquals(EngineVersions("unknown", "unknown", "x", false), EngineVersions.parse("""{"Go":"x"}"""))
    }

    @Test(expected = JSONException::class)
    fun malformedReportThrows() {
        EngineVersions.parse("not json")
    }
}
