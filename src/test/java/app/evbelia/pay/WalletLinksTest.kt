/*
 * Checks the links built for each way of paying: WalletUri.forOrder for chain payment URIs,
 * TonConnect's wake and connect links, and TronLink's pull.activity link. Each test decodes the
 * link back into the data it carries rather than matching it whole.
 */
package app.evbelia.pay

import java.net.URLDecoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The link that each way of paying opens a wallet with. */
@RunWith(RobolectricTestRunner::class)
class WalletLinksTest {

    @Test fun anyWalletLinkCarriesTheOrderInItsChainsForm() {
        // Atomic amounts are shifted by the decimals for bitcoin, 150000 with 8 giving 0.00150000,
        // while the ton link keeps 1500000000 atomic.
        assertEquals("bitcoin:bc1qshop?amount=0.00150000", WalletUri.INSTANCE.forOrder("bitcoin", "BTC", "bc1qshop", "150000", 8))
        assertEquals("ton://transfer/UQshop?amount=1500000000", WalletUri.INSTANCE.forOrder("ton", "GRAM", "UQshop", "1500000000", 9))
    }

    @Test fun telegramWalletLinksCarryTheClientIdAndTheConnectRequest() {
        val session = TonConnect.Session(ByteArray(32), byteArrayOf(0xab.toByte()), null)
        // The one-byte 0xab argument appears as id__ab in hex.
        assertEquals("https://t.me/walt/start?startapp=tonconnect-v__2-id__ab", TonConnect.wakeLink(session))
        val link = TonConnect.connectLink(session)
        assertTrue(link.startsWith("https://t.me/walt/start?startapp=tonconnect-v__2-id__ab-r__"))
        // The request follows -r__; replacing -- with % restores URL encoding before decoding.
        val request = JSONObject(URLDecoder.decode(link.substringAfter("-r__").replace("--", "%"), "UTF-8"))
        assertEquals("ton_addr", request.getJSONArray("items").getJSONObject(0).getString("name"))
        assertTrue(request.getString("manifestUrl").endsWith("/tonconnect-manifest.json"))
    }

    @Test fun tronLinkTransferLinkCarriesTheOrderAndWhereToAnswer() {
        val link = TronLink.link(TronLink.transferParam("a1", "Tpayer", "Tshop", "1500000", TronLink.USDT_TRC20, null))
        assertTrue(link.startsWith("tronlinkoutside://pull.activity?param="))
        val param = JSONObject(URLDecoder.decode(link.substringAfter("param="), "UTF-8"))
        assertEquals("transfer", param.getString("action"))
        assertEquals("Tshop", param.getString("to"))
        assertEquals("1500000", param.getString("amount"))
        assertEquals(TronLink.USDT_TRC20, param.getString("contract"))
        // The callback URL ends with the id passed first, a1; no memo argument means no memo key.
        assertTrue(param.getString("callbackUrl").endsWith("/api/v1/wallet/callback/a1"))
        assertFalse(param.has("memo"))
        // TronLink takes atomic units only.
        assertThrows(IllegalArgumentException::class.java) { TronLink.transferParam("a2", "Tpayer", "Tshop", "1.5", null, null) }
    }
}
