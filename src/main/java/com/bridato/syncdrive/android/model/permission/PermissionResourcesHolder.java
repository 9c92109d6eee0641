/*
 * Keeps an Android Resources reference in a field readable within the package.
 */
package com.bridato.syncdrive.android.model.permission;

import android.content.res.Resources;

public final class PermissionResourcesHolder {
    Resources resources;

    public PermissionResourcesHolder(Resources resources) {
        this.resources = resources;
    }
}
