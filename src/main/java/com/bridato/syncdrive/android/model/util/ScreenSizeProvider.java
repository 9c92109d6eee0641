/*
 * Writes the default display's real size into a Point supplied by the caller, swapping width and
 * height when the current configuration is landscape.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenSizeProvider {

    private final Resources resources;
    private final WindowManager windowManager;

    /**
     * Package-private; ScreenSizeProviderFactory, in the same package, builds it.
     */
    ScreenSizeProvider(Resources resources, WindowManager windowManager) {
        this.resources = resources;
        this.windowManager = windowManager;
    }

    public void fillRealScreenSize(Point realScreenSize) {
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        display.getRealSize(p);
        realScreenSize.x = p.x;
        realScreenSize.y = p.y;
        // For example, a landscape reading of 2400 by 1080 is stored as x=1080, y=2400.
        if (resources.getConfiguration().orientation ==
            Configuration.ORIENTATION_LANDSCAPE) {
            realScreenSize.x = p.y;
            realScreenSize.y = p.x;
        }
    }
}
