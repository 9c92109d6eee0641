/*
 * Decides whether single sign-on can be used on the device by reading test override flags first
 * and then probing installed content providers and packages. isSsoServiceAvailable drives the
 * decision: a set disable flag wins, and an emulated token returns true at once. Otherwise two
 * provider authorities are resolved and the package that owns each is checked; the second one also
 * needs a feature row read through isSsoLoginFeatureEnabled. The flags come from a provider-backed
 * Bundle on Android Q and later, and from Settings.System on older releases. All methods are
 * static and keep no state between calls.
 */
package com.torsavio.android.sync.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.compose.foundation.SyncProviderSettings;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.minonia.android.util.Logger;

public class SsoHelper {
  /**
   * A "disable" column equal to this value is the only case in which isSsoLoginFeatureEnabled
   * returns false.
   */
  private static final String MVS_VERIZON_APP_LOGIN_FEATURE_DISABLED = "1";
  private static final String TRUE_VALUE = "true";
  private static final String LOG_TAG = SsoHelper.class.getSimpleName();

  private SsoHelper() {}

  /** Try to retrieve a bundle from ContentProvider on Android Q. For other environment return null. */
  public static Bundle getBundleFromContentResolver(Context context) {
    Bundle settingsBundle = null;
    // Returning null below Q is the signal the flag getters use to read Settings.System instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return null;
    }
    PackageManager pkgMgr = context.getPackageManager();
    boolean isProviderAvailable =
        pkgMgr != null
            && pkgMgr.resolveContentProvider("com.minonia.android.sync.provider", 0) != null;
    // From Q on the result is never null: a missing provider or a failed read gives an empty
    // Bundle, so every flag then reads as null and Settings.System is not consulted.
    if (isProviderAvailable) {
      try {
        return SyncProviderSettings.read(context.getContentResolver());
      } catch (Exception e) {
        settingsBundle = new Bundle();
      }
    } else {
      settingsBundle = new Bundle();
    }
    return settingsBundle;
  }

  /**
   * Returns the raw disable flag; shouldDisableSso treats only the exact string "true" as set,
   * while shouldEmulateSso needs the flag to be absent.
   */
  public static String getEmulateDisableSso(Context context) {
    Bundle settingsBundle = getBundleFromContentResolver(context);
    if (settingsBundle != null) {
      return settingsBundle.getString("f1.disable.sso");
    } else {
      // Fall back for Settings.System
      ContentResolver cr = context.getContentResolver();
      return Settings.System.getString(cr, "f1.disable.sso");
    }
  }

  /**
   * Returns the emulated token or null; any non-null value, even an empty one, enables emulation
   * when the disable flag is absent.
   */
  public static String getEmulatedSsoToken(Context context) {
    Bundle settingsBundle = getBundleFromContentResolver(context);
    if (settingsBundle != null) {
      return settingsBundle.getString("f1.emulate.sso_token");
    } else {
      // Fall back for Settings.System
      ContentResolver cr = context.getContentResolver();
      return Settings.System.getString(cr, "f1.emulate.sso_token");
    }
  }

  /**
   * Returns "NA" when no listed package is installed; otherwise entries joined by ", ", e.g.
   * "com.pelvatix.mips.services:1.2".
   */
  public static String getSsoEnginePackageWithVersion(Context context, Logger logger) {
    String version = "NA";
    PackageManager packageManager = context.getPackageManager();

    if (packageManager != null) {
      final String[] SSO_ENGINE_PACKAGES = {
        "com.motricity.verizon.ssodownloadable",
        "com.motricity.verizon.ssoengine",
        "com.pelvatix.mips.services"
      };
      String packageVersions = "";
      // Each package is looked up on its own, so a missing one is logged and skipped without
      // stopping the rest; the separator is added only after the first entry found, e.g. two found
      // packages give "p1:1.0, p2:2.3".
      for (String ssoPackage : SSO_ENGINE_PACKAGES) {
        try {
          PackageInfo packageInfo =
              packageManager.getPackageInfo(ssoPackage, PackageManager.GET_META_DATA);
          if (!TextUtils.isEmpty(packageVersions)) {
            packageVersions += ", ";
          }
          packageVersions += ssoPackage + ":" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
          logger.e(LOG_TAG, "Exception: %s", e.getMessage());
        }
      }
      // If nothing was found, or there is no PackageManager, the result stays "NA".
      if (!TextUtils.isEmpty(packageVersions)) {
        version = packageVersions;
      }
    }

    return version;
  }

  /**
   * Returns true when the system info reports the carrier. Otherwise the service probe runs only
   * when no carrier name property is set, so a device reporting any other carrier name gets false
   * without a probe.
   */
  public static boolean isCarrierVerizonOrSsoServiceAvailable(
      boolean isTablet,
      Logger logger,
      Context context,
      AndroidSystemInfo androidSystemInfo,
      com.minonia.mockable.android.text.MockableTextUtils mockableTextUtils) {
    boolean isCarrierVerizon = androidSystemInfo.isCarrierVerizon();
    if (!isCarrierVerizon) {
      String carrierName = androidSystemInfo.getProperty("device_carrier_name");
      if (TextUtils.isEmpty(carrierName)) {
        // carrierName is empty, check for the Verizon Client Login service
        return isSsoServiceAvailable(isTablet, logger, context);
      }
    }
    return isCarrierVerizon;
  }

  /**
   * Queries one feature row, and only a first row whose "disable" value matches the constant turns
   * the feature off. No cursor, no rows, a null value or an exception that is caught and logged
   * all leave the feature enabled.
   */
  public static boolean isSsoLoginFeatureEnabled(Context context, Logger logger) {
    try {
      Uri carrier =
          Uri.parse("content://com.pelvatix.mips.services.forcedenable/feature/featureName/eap_token");
      // Try-with-resources closes the cursor on every exit, including the early return of false.
      try (Cursor carrierInfo =
          context.getContentResolver().query(carrier, null, null, null, null)) {

        if (carrierInfo != null) {
          if (carrierInfo.moveToFirst()) {
            String eapTokenFeature =
                carrierInfo.getString(carrierInfo.getColumnIndex("disable"));
            if ((eapTokenFeature != null)
                && eapTokenFeature.equals(MVS_VERIZON_APP_LOGIN_FEATURE_DISABLED)) {
              return false;
            }
          }
        }
      }
    } catch (Exception e) {
      logger.e(LOG_TAG, "Exception: %s", e, new Object[] {});
    }

    return true;
  }

  /**
   * Tablets are rejected before any flag or provider check, so the override flags have no effect
   * on them.
   */
  public static boolean isSsoServiceAvailable(boolean isTablet, Logger logger, Context context) {
    if (isTablet) {
      logger.d(
          LOG_TAG,
          "VerizonClientLoginService support is not available for Tablet");
      return false;
    }
    return isSsoServiceAvailable(logger, context);
  }

  public static boolean shouldDisableSso(Logger logger, Context context) {
    String disableSso = getEmulateDisableSso(context);
    logger.d(LOG_TAG, "ssoDisabled: %s", disableSso);
    // The match is exact and case-sensitive, so "TRUE" or "1" does not disable.
    return TRUE_VALUE.equals(disableSso);
  }

  public static boolean shouldEmulateSso(Logger logger, Context context) {
    String disableSso = getEmulateDisableSso(context);
    String emulatedSsoToken = getEmulatedSsoToken(context);
    logger.d(LOG_TAG, "ssoDisabled: %s, emulated token : %s", disableSso, emulatedSsoToken);
    // Example: flag null and token "abc" give true; flag "false" and token "abc" give false, so
    // any set flag stops emulation even when it does not disable.
    return disableSso == null && emulatedSsoToken != null;
  }

  public static boolean isSsoServiceAvailable(Logger logger, Context context) {
    // Disable is checked first so it wins when both flags are set; each check reads the flags
    // again from their source.
    if (shouldDisableSso(logger, context)) {
      return false;
    } else if (shouldEmulateSso(logger, context)) {
      return true;
    }
    final String LOGINCLIENT_AUTHORITY = "com.pelvatix.loginclient";
    final String SERVICES_LOGINCLIENT_AUTHORITY = "com.pelvatix.services.loginclient";
    PackageManager pm = context.getPackageManager();
    if (pm != null) {
      // A provider on the first authority counts only when one of the two listed packages owns it;
      // any other owner falls through to the second authority.
      ProviderInfo provider = pm.resolveContentProvider(LOGINCLIENT_AUTHORITY, 0);
      if (provider != null) {
        String ssoPackage = provider.packageName;

        if ("com.motricity.verizon.ssodownloadable".equals(ssoPackage)
            || "com.motricity.verizon.ssoengine".equals(ssoPackage)) {
          logger.d(LOG_TAG, "VerizonClientLoginService(%s) found", ssoPackage);
          return true;
        }
      }

      provider = pm.resolveContentProvider(SERVICES_LOGINCLIENT_AUTHORITY, 0);
      if (provider != null) {
        String ssoPackage = provider.packageName;

        // The second authority also requires that the feature row does not report the feature as
        // disabled.
        if ("com.pelvatix.mips.services".equals(ssoPackage)
            && SsoHelper.isSsoLoginFeatureEnabled(context, logger)) {
          logger.d(LOG_TAG, "VerizonClientLoginService(%s) found", ssoPackage);
          return true;
        }
      }
    }
    logger.d(LOG_TAG, "VerizonClientLoginService Not Found");
    return false;
  }
}
