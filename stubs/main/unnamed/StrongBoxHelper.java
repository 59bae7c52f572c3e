package unnamed;

import android.security.keystore.KeyGenParameterSpec;

/** Stand-in for the API 28 helper that asks for a StrongBox-backed key. */
public final class StrongBoxHelper {

    private StrongBoxHelper() {
    }

    public static KeyGenParameterSpec.Builder setStrongBox(KeyGenParameterSpec.Builder builder) {
        return builder.setIsStrongBoxBacked(true);
    }
}
