/*
 * Static checks of Build.MANUFACTURER against fixed lowercase names. Lowercasing uses
 * Locale.ENGLISH, so the result does not depend on the device locale. The match must be exact:
 * "Samsung" matches, "samsung electronics" does not.
 */
package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import android.os.Build;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DeviceManufacturer {

   public static final String LGE = "lge";
   public static final String SAMSUNG = "samsung";
   public static final String MEIZU = "meizu";

   public static boolean isLgeOrSamsung() {
      return isLge() || isSamsung();
   }

   public static boolean isLge() {
      return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(LGE);
   }

   public static boolean isMeizu() {
      return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(MEIZU);
   }

   public static boolean isSamsung() {
      return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(SAMSUNG);
   }

}
