/*
 * Derives identifying strings for this device from android.os.Build fields, CoreConfig's product
 * name, the display size and the app version name. normalizeName feeds getClientId, whose result
 * getXVoxKey embeds in a ' - '-separated key string; all methods are static and keep no state.
 */
package com.minonia.nab.vox.sync.tools.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.config.CoreConfig;
import com.minonia.nab.vox.sync.tools.VersionTools;

import java.util.Locale;

public final class DeviceTools {
    /**
     * Turns dots, spaces and hyphens into underscores and lower-cases with Locale.ROOT so the
     * result does not vary with the device language, e.g. "Pixel 7-Pro" becomes "pixel_7_pro";
     * null is returned unchanged.
     */
    public static String normalizeName(String str) {
        if (str == null) {
            return null;
        } else {
            return str.replace('.', '_').replace(' ', '_').replace('-', '_').toLowerCase(Locale.ROOT);
        }
    }

    public static String getClientId() {
        // Gives brand.product_model.productName, e.g. brand "Acme", product "x1" and model "A B"
        // yield "acme.x1_a_b." followed by the product name; a null Build field turns into the
        // text "null" through string concatenation.
        return normalizeName(Build.BRAND) + "." + normalizeName(Build.PRODUCT) + "_" + normalizeName(Build.MODEL) + "."
                + CoreConfig.productName.toString();
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        // Unlike normalizeName, this lower-cases with the default locale.
        return model.toLowerCase(Locale.getDefault());
    }

    public static String getXVoxKey(Context context, Logger2 logger) {
        String androidV;
        StringBuilder sb = new StringBuilder("Examplesoft - ");
        sb.append(CoreConfig.productName.toString());
        sb.append(" - ");
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        String release = Build.VERSION.RELEASE;
        if (release == null) {
            release = "xxx";
        }
        // Dots are dropped from the release, so release "12.1" on a 1080x2340 display gives
        // "ANDROID_V121_1080x2340".
        androidV = "ANDROID_V" + release.replace(".", "") + "_" + width + "x" + height;
        sb.append(androidV);
        sb.append(" - ");
        sb.append(VersionTools.getVersionName(context, logger));
        sb.append(" - ");
        sb.append(getClientId());
        sb.append(" - ");
        sb.append("en");
        sb.append(" - ");
        sb.append("0.00");
        logger.debug("NabCoreServices", "DeviceTools - getXVoxKey - XVoxKey = " + sb.toString());
        return sb.toString();
    }
}
