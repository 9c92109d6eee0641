/*
 * Gives access to data-class data, an optional view controller, permission notifications, and
 * their release.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import androidx.annotation.Nullable;

public interface DataClassesInterfaces {
    DataClassesData getDataClassesData();
    @Nullable
    DataClassesViewController getDataClassesViewController();
    PermissionStatusNotifier getPermissionStatusNotifier();
    void releaseDataClasses();
}
