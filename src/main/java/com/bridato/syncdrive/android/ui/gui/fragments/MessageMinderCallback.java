/*
 * Kotlin two-argument callback that receives either usage statistics or an error. On success it
 * hands the statistics to a BackupCountRunnable on the UI thread, but only while the backup
 * fragment is still added and not being removed. An error leads to no UI update, and the callback
 * returns null in both cases.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class MessageMinderCallback implements Function2 {
    public final ItemBackupFragment fragment;

    public MessageMinderCallback(ItemBackupFragment itemBackupFragment) {
        this.fragment = itemBackupFragment;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        UsageStatistics usageStatistics = (UsageStatistics) result;
        Throwable th = (Throwable) error;
        ItemBackupFragment itemBackupFragment = this.fragment;
        if (th == null) {
            // This check keeps requireActivity from throwing on a fragment that is no longer
            // attached when the result arrives.
            if (itemBackupFragment.isAdded() && !itemBackupFragment.isRemoving()) {
                Activity activity = itemBackupFragment.requireActivity();
                Objects.requireNonNull(activity);
                // runOnUiThread runs the runnable immediately when already on the UI thread and
                // posts it otherwise.
                activity.runOnUiThread(new BackupCountRunnable(itemBackupFragment, usageStatistics));
            }
        } else {
            itemBackupFragment.getClass();
        }
        return null;
    }
}
