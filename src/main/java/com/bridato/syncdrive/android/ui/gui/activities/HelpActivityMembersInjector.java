/*
 * A single static setter that stores the localization URL provider in the help screen's field,
 * with no null check, replacing any earlier value.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.utils.localization.LocalizationUrlProvider;

import dagger.MembersInjector;

public final class HelpActivityMembersInjector {
    public static void injectLocalizedUrlHelper(HelpActivity helpActivity, LocalizationUrlProvider localizationUrlProvider) {
        helpActivity.localizedUrlHelper = localizationUrlProvider;
    }
}
