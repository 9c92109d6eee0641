package com.att.astb.lib.login.biometric;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the user's biometric choice under the preference file and key the biometric checks
 * read (BiometricTagHaloC / BiometricItemTag).
 */
public final class BiometricStatusReporter {

    private BiometricStatusReporter() {
    }

    public static void reportStatus(BiometricFlag flag, Context context) {
        if (context == null || flag == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
        editor.putString("BiometricItemTag", flag.getValue());
        editor.apply();
    }
}
