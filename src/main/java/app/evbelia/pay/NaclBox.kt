package app.evbelia.pay

import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.crypto.engines.XSalsa20Engine
import org.bouncycastle.crypto.macs.Poly1305
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.util.Pack

/**
 * NaCl's crypto_box (X25519, XSalsa20 and Poly1305, BouncyCastle's), which TonConnect's bridge
 * protocol seals its messages with. A sealed box is the 16-byte Poly1305 tag, then the ciphertext.
 */
object NaclBox {

    class KeyPair(val secret: ByteArray, val public: ByteArray)

    fun keyPair(): KeyPair {
        val secret = ByteArray(32)
        X25519.generatePrivateKey(SecureRandom(), secret)
        val public = ByteArray(32)
        X25519.generatePublicKey(secret, 0, public, 0)
        return KeyPair(secret, public)
    }

    fun seal(message: ByteArray, nonce: ByteArray, theirPublic: ByteArray, mySecret: ByteArray): ByteArray {
        val stream = stream(nonce, theirPublic, mySecret)
        val box = ByteArray(16 + message.size)
        stream.processBytes(message, 0, message.size, box, 16)
        tag(stream.polyKey, box).copyInto(box)
        return box
    }

    /** The message, or null when the box was not sealed by [theirPublic] for [mySecret]. */
    fun open(box: ByteArray, nonce: ByteArray, theirPublic: ByteArray, mySecret: ByteArray): ByteArray? {
        if (box.size < 16) return null
        val stream = stream(nonce, theirPublic, mySecret)
        if (!MessageDigest.isEqual(tag(stream.polyKey, box), box.copyOf(16))) return null
        val message = ByteArray(box.size - 16)
        stream.processBytes(box, 16, message.size, message, 0)
        return message
    }

    private fun tag(polyKey: ByteArray, box: ByteArray): ByteArray {
        val mac = Poly1305()
        mac.init(KeyParameter(polyKey))
        mac.update(box, 16, box.size - 16)
        return ByteArray(16).also { mac.doFinal(it, 0) }
    }

    private fun stream(nonce: ByteArray, theirPublic: ByteArray, mySecret: ByteArray): BoxStream {
        val shared = ByteArray(32)
        X25519.calculateAgreement(mySecret, 0, theirPublic, 0, shared, 0)
        return BoxStream(shared, nonce)
    }

    /**
     * XSalsa20 keyed as crypto_box keys it: with HSalsa20 of the shared secret and a zero nonce,
     * which XSalsa20Engine derives into its state when keyed with that nonce. The first 32 bytes
     * of the stream are the Poly1305 key.
     */
    private class BoxStream(shared: ByteArray, nonce: ByteArray) : XSalsa20Engine() {
        val polyKey = ByteArray(32)

        init {
            this.init(true, ParametersWithIV(KeyParameter(shared), ByteArray(24)))
            val key = ByteArray(32)
            Pack.intToLittleEndian(engineState, 1, 4, key, 0)
            Pack.intToLittleEndian(engineState, 11, 4, key, 16)
            this.init(true, ParametersWithIV(KeyParameter(key), nonce))
            processBytes(polyKey, 0, 32, polyKey, 0)
        }
    }
}
