/*
 * Extends the base timestamp refresh with a screenshots key, which follows the same nonzero-only
 * rule and is handled after all the base keys.
 */
package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;

public final class ScreenshotTimestampUpdater extends DataChangeTimestampUpdater {

    public ScreenshotTimestampUpdater(PreferencesApi preferenceManager) {
        super(preferenceManager);
    }

    @Override
    protected void storeTimestamps(long now) {
        // Calling super first keeps every base key updated; the screenshot key is then written
        // last.
        super.storeTimestamps(now);

        PreferencesApi pm = preferences;
        if (!(0 == pm.getLong2(0, "data_change_type_screenshots_timestamp")))
            pm.putLong(now, "data_change_type_screenshots_timestamp");
    }
}
