/*
 * Dagger members injector for TermsHeaderFragment. It holds four providers given at construction,
 * and injectMembers takes one value from each and writes it into the matching field through the
 * static inject methods. The static methods are plain field assignments and can also be called on
 * their own. Providers are asked again on every injectMembers call, so whether the fragment gets a
 * shared or a fresh object depends on each provider's binding.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.termsandconditions.header.TosHeaderTracker;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

public final class TermsHeaderFragmentMembersInjector implements dagger.MembersInjector<TermsHeaderFragment> {
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<TosHeaderTracker> termsHeaderHelperProvider;
    private final dagger.internal.Provider<com.minonia.android.tos.TermsOfServiceManager> tosHelperProvider;
    private final dagger.internal.Provider<TextStyleUtils> textStylerProvider;

    public TermsHeaderFragmentMembersInjector(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<TosHeaderTracker> termsHeaderHelperProvider, dagger.internal.Provider<com.minonia.android.tos.TermsOfServiceManager> tosHelperProvider, dagger.internal.Provider<TextStyleUtils> textStylerProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.termsHeaderHelperProvider = termsHeaderHelperProvider;
        this.tosHelperProvider = tosHelperProvider;
        this.textStylerProvider = textStylerProvider;
    }

    /**
     * Builds a new injector on every call; nothing is cached between calls.
     */
    public static dagger.MembersInjector<TermsHeaderFragment> create(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<TosHeaderTracker> termsHeaderHelperProvider, dagger.internal.Provider<com.minonia.android.tos.TermsOfServiceManager> tosHelperProvider, dagger.internal.Provider<TextStyleUtils> textStylerProvider) {
        return new TermsHeaderFragmentMembersInjector(activityLauncherProvider, termsHeaderHelperProvider, tosHelperProvider, textStylerProvider);
    }

    @Override
    public void injectMembers(TermsHeaderFragment instance) {
        // The fields are filled in a fixed order: launcher, tracker, terms manager, then text
        // styler. If a provider throws, the fields after it stay as they were.
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectTermsHeaderHelper(instance, termsHeaderHelperProvider.get());
        injectTosHelper(instance, tosHelperProvider.get());
        injectTextStyler(instance, textStylerProvider.get());
    }

    /**
     * The fragment's fields have no access modifier, so these setters only compile from within the
     * same package.
     */
    public static void injectActivityLauncher(TermsHeaderFragment termsHeaderFragment, ActivityLauncher activityLauncher) {
        termsHeaderFragment.activityLauncher = activityLauncher;
    }

    public static void injectTermsHeaderHelper(TermsHeaderFragment termsHeaderFragment, TosHeaderTracker tosHeaderTracker) {
        termsHeaderFragment.termsHeaderHelper = tosHeaderTracker;
    }

    public static void injectTosHelper(TermsHeaderFragment termsHeaderFragment, com.minonia.android.tos.TermsOfServiceManager termsOfService2) {
        termsHeaderFragment.tosHelper = termsOfService2;
    }

    public static void injectTextStyler(TermsHeaderFragment termsHeaderFragment, TextStyleUtils textStyleUtils) {
        termsHeaderFragment.textStyler = textStyleUtils;
    }
}
