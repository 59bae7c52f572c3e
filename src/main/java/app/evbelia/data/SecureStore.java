package app.evbelia.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import app.evbelia.util.Log;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.ByteArrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Encodings;
import unnamed.KeyLoader;
import unnamed.Lazy;
import unnamed.StrongBoxHelper;
import unnamed.SynchronizedLazy;

/**
 * A tiny AES-256-GCM store over a non-exportable AndroidKeyStore key.
 * Subscription URLs, account material and caches all sit in
 * [unify_secure]; only the keystore key can open them.
 *
 * Each value is encrypted directly with the Keystore AES key and the
 * ciphertext (IV first) is handed to a plain SharedPreferences.
 */
public final class SecureStore {
    private static final String TAG = "UnifySecureStore";

    private static final String PREFS = "unify_secure";
    private static final String KEYSTORE = "AndroidKeyStore";
    /**
     * Changing the alias makes loadOrCreateKey create a new key, so every existing value fails its
     * tag check and is removed on read.
     */
    private static final String ALIAS = "unify_store_v1";
    private static final String TRANSFORM = "AES/GCM/NoPadding";
    /**
     * Blob layout is IV, then ciphertext, then the GCM tag; getString splits at this offset, so it
     * must match what cipher.getIV() returns.
     */
    private static final int IV_LEN = 12; // bytes; prepended to ciphertext
    /**
     * 16-byte tag appended by doFinal: a 5-byte UTF-8 value stores 12 + 5 + 16 = 33 bytes, which
     * Base64 turns into 44 chars.
     */
    private static final int TAG_BITS = 128;

    // storage slot names
    public static final String KEY_SUBSCRIPTION_URL = "subscription_url";
    public static final String KEY_SUBSCRIPTION_BODY = "subscription_body";
    public static final String KEY_SUBSCRIPTION_FETCHED_AT = "subscription_fetched_at";
    public static final String KEY_SELECTED_LEG = "selected_leg";

    public static final Companion Companion = new Companion(null);
    public static final int $stable;

    private final SharedPreferences prefs;
    private final Lazy key$delegate;

    static {
        $stable = 8;
    }

    public SecureStore(Context context) {
        // Application context, so keeping the prefs does not hold on to a short-lived Context.
        SharedPreferences p = context.getApplicationContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.prefs = p;
        this.key$delegate = new SynchronizedLazy(new KeyLoader(this, (byte) 0));
    }

    // entry point for the lazy key loader
    public static SecretKey loadKey(SecureStore store) {
        return key_delegate$lambda$0(store);
    }

    private static final SecretKey key_delegate$lambda$0(SecureStore store) {
        return store.loadOrCreateKey();
    }

    /** The decrypted string for [key], or null when absent or unreadable. */
    public final String getString(String key) {
        String b64 = prefs.getString(key, null);
        if (b64 == null) {
            return null;
        }
        // A null key makes every read return null and every write a no-op.
        SecretKey k = getKey();
        if (k == null) {
            return null;
        }
        try {
            byte[] blob = Base64.getDecoder().decode(b64);
            // A blob no longer than the IV has no room for ciphertext or tag, so it is removed
            // before a cipher is built.
            if (blob.length <= IV_LEN) {
                remove(key);
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            // The IV is the first 12 bytes of the blob; decryption must use the same IV that
            // encryption produced.
            cipher.init(Cipher.DECRYPT_MODE, k,
                new GCMParameterSpec(TAG_BITS, blob, 0, IV_LEN));
            // Decrypts and checks the tag over everything after the IV; any changed byte or a
            // different key makes this throw.
            byte[] plain = cipher.doFinal(blob, IV_LEN, blob.length - IV_LEN);
            return new String(plain, Encodings.UTF_8);
        } catch (KeyPermanentlyInvalidatedException e) {
            // the key can no longer be used, so the stored values are
            // unrecoverable — clear them.
            Log.INSTANCE.i(TAG, "keystore key invalidated; clearing encrypted values");
            // Clears every slot, not just this key, because all values share the one key.
            clear();
            return null;
        } catch (GeneralSecurityException e) {
            // GCM tag failure or another decrypt error — drop the value.
            Log.INSTANCE.w(TAG, "decrypt failed for '" + key + "': " + e.getClass().getSimpleName());
            // Only this entry is removed, so the next read of it is a plain miss.
            remove(key);
            return null;
        } catch (IllegalArgumentException e) {
            // corrupt base64 — drop it.
            remove(key);
            return null;
        }
    }

    /** Encrypt [value] and store it under [key] (apply() semantics). */
    public final void putString(String key, String value) {
        SecretKey k = getKey();
        if (k == null) {
            // without the key we refuse to store secrets in the clear
            Log.INSTANCE.w(TAG, "no keystore key; refusing to persist '" + key + "' in the clear");
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            // No IV is supplied, so the provider picks a fresh one on each call; it is read back
            // below and stored with the value.
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] ct = cipher.doFinal(value.getBytes(Encodings.UTF_8));
            byte[] iv = cipher.getIV(); // always 12 bytes for GCM
            // IV first; this order is what getString relies on when it splits the blob.
            byte[] blob = ByteArrays.concat(iv, ct);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, Base64.getEncoder().encodeToString(blob));
            // apply() writes to disk in the background; reads through the same prefs see the new
            // value at once.
            editor.apply();
        } catch (GeneralSecurityException e) {
            Log.INSTANCE.w(TAG, "encrypt failed for '" + key + "': " + e.getClass().getSimpleName());
        }
    }

    /** Drop [key]. */
    public final void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /** Wipe every stored value but keep the keystore key. */
    public final void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * True for any stored entry, even one that getString will drop as undecryptable.
     */
    public final boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Get or lazily create the AES-256-GCM Keystore key, StrongBox-first.
     * Fail-closed stance: returns null on any unrecoverable failure rather
     * than swapping in a non-hardware-backed key.
     */
    private SecretKey getKey() {
        Lazy lazy = this.key$delegate;
        return (SecretKey) lazy.getValue();
    }

    /** Load the existing entry or create a new key. */
    private SecretKey loadOrCreateKey() {
        try {
            KeyStore ks = KeyStore.getInstance(KEYSTORE);
            // The AndroidKeyStore must be loaded before entries can be looked up.
            ks.load(null);
            KeyStore.Entry existing = ks.getEntry(ALIAS, null);
            // Anything but a secret-key entry under ALIAS falls through to generating a key under
            // the same alias.
            if (existing instanceof KeyStore.SecretKeyEntry secretKeyEntry) {
                SecretKey key = secretKeyEntry.getSecretKey();
                if (key != null) {
                    return key;
                }
            }
            return generateKey();
        } catch (Exception e) {
            Log.INSTANCE.e(TAG, "keystore unavailable: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Generate a new AES-256-GCM key in the AndroidKeyStore, preferring
     * StrongBox when present but never crashing when it isn't.
     *
     * Falls back to a key without StrongBox and only gives up (null) if
     * even that fails, logging the cause.
     */
    private SecretKey generateKey() {
        // probe StrongBox only where it CAN exist (API 28+), then fall back
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return buildKey(true);
            } catch (Exception e) {
                // catch broadly; a missing StrongBox is expected and not logged.
                if (!(e instanceof StrongBoxUnavailableException)) {
                    Log.INSTANCE.i(TAG, "StrongBox present but unusable: " + e.getClass().getSimpleName());
                }
            }
        }
        try {
            // fallback without StrongBox
            return buildKey(false);
        } catch (Exception e) {
            Log.INSTANCE.e(TAG, "key generation failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /** Build + generate one AES-256-GCM keystore key (strongbox optional). */
    private SecretKey buildKey(boolean useStrongBox)
            throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException,
            NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
            ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256);
        // StrongBox backing is only available from API 28.
        if (useStrongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StrongBoxHelper.setStrongBox(builder);
        }
        keyGen.init(builder.build());
        // The generated key is stored under ALIAS, so the next loadOrCreateKey finds it instead of
        // generating again.
        SecretKey key = keyGen.generateKey();
        return key;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
