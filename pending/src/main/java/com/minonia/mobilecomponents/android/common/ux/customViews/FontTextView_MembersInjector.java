package com.minonia.mobilecomponents.android.common.ux.customViews;

import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

import dagger.MembersInjector;

/**
 * Sets FontTextView fields directly, so those fields must stay visible to this package.
 */
public final class FontTextView_MembersInjector implements MembersInjector<FontTextView> {

    /**
     * Overwrites any manager already set on the view.
     */
    public static void injectFirstDependency(
      FontTextView instance, HaloXPluginManagerImpl haloXPluginManager
    ) {
        instance.haloXPluginManager = haloXPluginManager;
    }

    public static void injectSecondDependency(
      FontTextView instance, RobotoTypefaceSpan robotoTypefaceSpan
    ) {
        instance.robotoTypefaceSpan = robotoTypefaceSpan;
    }
}
