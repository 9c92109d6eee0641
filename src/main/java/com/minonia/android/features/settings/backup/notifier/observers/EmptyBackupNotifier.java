/*
 * A BackupNotifier whose onSettingChanged does nothing, so setting changes passed to it have no
 * effect.
 */
package com.minonia.android.features.settings.backup.notifier.observers;

import com.minonia.android.features.settings.backup.model.HowToBackUpSetting;
import com.minonia.android.features.settings.backup.notifier.BackupNotifier;

public final class EmptyBackupNotifier implements BackupNotifier {
    @Override
    public void onSettingChanged(HowToBackUpSetting setting) {
    }
}
