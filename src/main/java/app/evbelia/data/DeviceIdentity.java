/*
 * Produces a display name for the device from its build manufacturer and model. Also produces a
 * stable identifier by hashing the Android ID with SHA-256 into 64 lowercase hex characters. When
 * the ID is missing, blank or unreadable, a fixed seed is hashed instead, so all such devices
 * share one fingerprint.
 */
package app.evbelia.data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

import kotlin.text.Charsets;
import unnamed.StringBuilderKt;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;

public final class DeviceIdentity {
   public static final int $stable = 0;
   public static final DeviceIdentity INSTANCE = new DeviceIdentity();
   private static final String FALLBACK_SEED = "fallback-no-android-id";
   private static final int MAX_NAME = 64;
   private static final char[] HEX = "0123456789abcdef".toCharArray();

   private DeviceIdentity() {
   }

   public final String deviceName(Context context) {
      String maker = StringsKt.trim(Build.MANUFACTURER != null ? Build.MANUFACTURER : "").toString();
      String model = StringsKt.trim(Build.MODEL != null ? Build.MODEL : "").toString();
      String name;
      if (model.length() == 0) {
         name = maker;
      } else {
         // The maker is prefixed only when the model does not already start with it, ignoring
         // case, e.g. "Google" and "Pixel 7" give "Google Pixel 7", while "Samsung" and "SAMSUNG
         // SM-X" keep the model alone; the result is cut to 64 chars.
         name = maker.length() > 0 && !StringsJvmKt.startsWith(model, maker, true) ? StringBuilderKt.concat(maker, " ", model) : model;
      }

      if (StringsKt.isBlank(name)) {
         name = "Android device";
      }

      return StringsKt.take(MAX_NAME, name);
   }

   public final String fingerprint(Context context) {
      String androidId = null;
      try {
         androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
      } catch (Exception e) {
         // no android id; the fixed seed is hashed instead
      }

      return this.sha256Hex(androidId == null || StringsKt.isBlank(androidId) ? FALLBACK_SEED : androidId);
   }

   private final String sha256Hex(String value) {
      try {
         byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(Charsets.UTF_8));
         char[] chars = new char[digest.length * 2];
         int i = 0;

         for (int j = 0; j < digest.length; ++j) {
            // Masking with 255 makes the byte unsigned, and each byte becomes two hex digits, e.g.
            // 0xAB is 171, giving HEX[10]='a' and HEX[11]='b'.
            int v = digest[j] & 255;
            chars[i++] = HEX[v >>> 4];
            chars[i++] = HEX[v & 15];
         }

         return new String(chars);
      } catch (Throwable e) {
         // Rethrows any failure, including a checked exception from getInstance, unchanged and
         // without declaring it.
         throw sneakyThrow(e);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
