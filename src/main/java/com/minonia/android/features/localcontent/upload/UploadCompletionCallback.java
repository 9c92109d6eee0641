/*
 * One-shot sync-configuration listener that, on the first change, detaches itself and then
 * triggers analytics tagging and a cloud backup through the UploadHeaderController it was built
 * with.
 */
package com.minonia.android.features.localcontent.upload;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;

import java.util.ArrayList;

public final class UploadCompletionCallback implements SyncConfigurationPrefHelper.SyncConfigurationListener {
    final UploadHeaderController helper;
    final Context context;

    UploadCompletionCallback(UploadHeaderController helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final boolean onChanged(ArrayList changedAttributeList) {

        // Removing this listener first keeps later configuration changes from starting another
        // backup.
        UploadHeaderController.getSyncConfigurationPrefHelper(helper).removeCallback(this);
        UploadHeaderController.getDataClassUtils(helper).tagProfileAttributeForAnalyticsDataClassStatus();
        UploadHeaderController.startCloudBackup(helper, this.context);

        return true;
    }
}
