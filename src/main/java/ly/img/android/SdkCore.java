package ly.img.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Context and version of the editor as built into this app.
 */
public final class SdkCore {

    private SdkCore() {
    }

    @NonNull
    public static Context getContext() {
        return AppContext.getAppContext();
    }

    @NonNull
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * The version of the build the editor is part of, as "major.minor.patch"; "0.0.0" when the
     * build has none.
     */
    @NonNull
    public static String formatVersion() {
        Context context = getContext();
        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // No package info: no version.
        }
        if (versionName == null) {
            return "0.0.0";
        }
        String[] parts = versionName.split("[^0-9]+");
        StringBuilder version = new StringBuilder();
        int count = 0;
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (count > 0) {
                version.append('.');
            }
            version.append(part);
            if (++count == 3) {
                break;
            }
        }
        for (; count < 3; count++) {
            version.append(count == 0 ? "0" : ".0");
        }
        return version.toString();
    }
}
