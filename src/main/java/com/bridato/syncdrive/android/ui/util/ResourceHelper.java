/*
 * Thin wrapper over Resources. getDimensionRounded rounds the float pixel dimension to the nearest
 * int with Math.round, so 12.5 gives 13 and 12.4 gives 12.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

public final class ResourceHelper {

    private final Resources resources;

    public ResourceHelper(final Resources resources) {
        this.resources = resources;
    }

    public final CharSequence getText(final int resourceId) {
        return resources.getText(resourceId);
    }

    public final int getDimensionRounded(final int resourceId) {
        return Math.round(resources.getDimension(resourceId));
    }
}
