package com.minonia.android.whatsnew.data;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;

/**
 * Whether the what's-new screen is still to be shown, kept in the app's preferences.
 */
public class WhatsNewConfig {

    static final String DISPLAY_WHATS_NEW = "DisplayWhatsNew";

    private final PreferencesEndPoint preferencesEndPoint;

    public WhatsNewConfig(PreferencesEndPoint preferencesEndPoint) {
        this.preferencesEndPoint = preferencesEndPoint;
    }

    /** Sets DisplayWhatsNew to false, so the screen is not shown again. */
    public void disableWhatsNew() {
        preferencesEndPoint.putBoolean(DISPLAY_WHATS_NEW, false);
    }
}
