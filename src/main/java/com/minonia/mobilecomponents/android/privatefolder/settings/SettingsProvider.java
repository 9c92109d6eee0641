package com.minonia.mobilecomponents.android.privatefolder.settings;

import android.content.Context;

import java.util.ArrayList;

public interface SettingsProvider {
    /**
     * Returns a raw ArrayList, so element types are unchecked at compile time.
     */
    ArrayList getSettingsItems(Context context);
}
