package com.minonia.mobilecomponents.android.privatefolder.settings;

import android.content.Context;

import java.util.ArrayList;

public interface SettingsProvider {
    /**
     * The setting options to list, in display order.
     */
    ArrayList<SettingOption> getSettingsItems(Context context);
}
