package unnamed;

import org.bouncycastle.math.ec.rfc7748.X25519;

/** Stand-in for the X25519 public-key derivation that the code names KeyDerivation; hands on to BouncyCastle. */
public final class KeyDerivation {

    private KeyDerivation() {
    }

    public static void derivePublicKey(byte[] secret, byte[] publicKey) {
        X25519.generatePublicKey(secret, 0, publicKey, 0);
    }
}
