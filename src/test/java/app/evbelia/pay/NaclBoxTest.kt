/*
 * Round-trips a message through NaclBox.seal and open with two fresh key pairs and a fixed 24-byte
 * nonce, and checks that a changed last byte or a wrong sender public key makes open return null
 * instead of throwing.
 */
package app.evbelia.pay

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NaclBoxTest {

    private val app = NaclBox.keyPair()
    private val wallet = NaclBox.keyPair()
    private val nonce = ByteArray(24) { it.toByte() }

    @Test fun sealedBoxOpensWithThePeersKeys() {
        val box = NaclBox.seal("{\"id\":\"1\"}".toByteArray(), nonce, wallet.public, app.secret)
        assertArrayEquals("{\"id\":\"1\"}".toByteArray(), NaclBox.open(box, nonce, app.public, wallet.secret))
    }

    @Test fun tamperedBoxOrOtherKeyIsRejected() {
        val box = NaclBox.seal("pay 1 TON".toByteArray(), nonce, wallet.public, app.secret)
        val tampered = box.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        assertNull(NaclBox.open(tampered, nonce, app.public, wallet.secret))
        assertNull(NaclBox.open(box, nonce, NaclBox.keyPair().public, wallet.secret))
    }
}
