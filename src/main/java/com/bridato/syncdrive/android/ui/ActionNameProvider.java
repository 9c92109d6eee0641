/*
 * Produces three action strings by appending a fixed suffix to the package name reported by
 * AppInfo, so each string is scoped to the installed package. For example, with package "a.b",
 * getPrimaryLabel returns "a.b.DOWNLOAD_STATUS". Each call builds the string again.
 */
package com.bridato.syncdrive.android.ui;

import com.bridato.syncdrive.android.model.NamedValues;
import com.minonia.android.util.AppInfo;

public final class ActionNameProvider implements NamedValues {

    private final AppInfo appInfo;

    public ActionNameProvider(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public final String getPrimaryLabel() {
        return appInfo.getPackageName().concat(".DOWNLOAD_STATUS");
    }

    @Override
    public final String getSecondaryLabel() {
        return appInfo.getPackageName().concat(".RESTORE_CANCELLATION");
    }

    @Override
    public final String getTertiaryLabel() {
        return appInfo.getPackageName().concat(".UPLOAD_STATUS");
    }
}
