package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.termsandconditions.header.TosHeaderTracker;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * Setters the injector uses to fill TermsHeaderFragment fields; they do nothing else.
 */
public final class TermsHeaderFragmentMembersInjector implements dagger.MembersInjector<TermsHeaderFragment> {
    public static void injectActivityLauncher(TermsHeaderFragment termsHeaderFragment, ActivityLauncher activityLauncher) {
        termsHeaderFragment.activityLauncher = activityLauncher;
    }

    public static void injectTermsHeaderHelper(TermsHeaderFragment termsHeaderFragment, TosHeaderTracker tosHeaderTracker) {
        termsHeaderFragment.termsHeaderHelper = tosHeaderTracker;
    }

    public static void injectTosHelper(TermsHeaderFragment termsHeaderFragment, com.minonia.android.tos.TermsOfService2 termsOfService2) {
        termsHeaderFragment.tosHelper = termsOfService2;
    }

    public static void injectTextStyler(TermsHeaderFragment termsHeaderFragment, TextStyleUtils textStyleUtils) {
        termsHeaderFragment.textStyler = textStyleUtils;
    }
}
