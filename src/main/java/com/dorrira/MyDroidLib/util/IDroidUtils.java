/*
 * Static checks against the Context passed in, with no state kept between calls. The failure cases
 * handled here become "" or false instead of exceptions, so callers compare results rather than
 * catch.
 */
package com.dorrira.MyDroidLib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and package facts the library checks: the SHA-256 fingerprint of the app's signing
 * certificate, whether a package is installed, whether a SIM is present.
 */
public final class IDroidUtils {

    private IDroidUtils() {
    }

    /**
     * The fingerprint as colon-separated upper-case hex, e.g. "AB:CD:...", or "" when it cannot be
     * read.
     */
    public static String getApkSHA256FingurePrint(Context context) {
        try {
            // Only the first signer's certificate is hashed. With several signers, the others have
            // no effect on the result.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0..255 before formatting, so a byte of -1 prints as FF and
            // not a sign-extended value. The 32 bytes of a SHA-256 digest give 32 hex pairs joined
            // by 31 colons.
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ex) {
            return "";
        }
    }

    public static boolean isPackageExists(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details, because only whether the lookup throws
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static boolean ishasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        int state = manager.getSimState();
        // Every state other than absent or unknown counts as a SIM being present, including locked
        // or not-ready states.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
