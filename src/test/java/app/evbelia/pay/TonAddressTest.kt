/*
 * Checks TonAddress's friendly text form: it parses back to the same workchain and hash despite
 * surrounding whitespace, and parse fails with "address crc" for a changed character and "address
 * length" for a short string.
 */
package app.evbelia.pay

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TonAddressTest {

    private val hash = ByteArray(32) { (it * 7).toByte() }

    @Test fun friendlyFormParsesBackToWorkchainAndHash() {
        val parsed = TonAddress.parse("  " + TonAddress(-1, hash).friendly(true) + "\n")
        assertEquals(-1, parsed.workchain)
        assertArrayEquals(hash, parsed.hash)
    }

    @Test fun wrongChecksumOrLengthIsRejected() {
        val friendly = TonAddress(0, hash).friendly(false)
        // Swaps the character at index 46 for A or B, whichever differs, keeping the length so the
        // checksum is what fails.
        val broken = friendly.substring(0, 46) + (if (friendly[46] == 'A') 'B' else 'A') + friendly.substring(47)
        assertEquals("address crc", assertThrows(IllegalArgumentException::class.java) { TonAddress.parse(broken) }.message)
        assertEquals("address length", assertThrows(IllegalArgumentException::class.java) { TonAddress.parse("AAAA") }.message)
    }
}
