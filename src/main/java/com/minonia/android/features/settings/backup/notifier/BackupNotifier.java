package com.minonia.android.features.settings.backup.notifier;

import com.minonia.android.features.settings.backup.model.HowToBackUpSetting;

/**
 * Told when the how-to-back-up setting changes.
 */
public interface BackupNotifier {
    void onSettingChanged(HowToBackUpSetting setting);
}
