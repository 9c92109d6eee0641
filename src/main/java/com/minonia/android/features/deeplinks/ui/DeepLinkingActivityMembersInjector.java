/*
 * Fills four fields of a DeepLinkingActivity from Dagger providers: a router, a helper, a Logger2
 * and a DeepLinkResolver. injectMembers asks each provider once, in declaration order, and writes
 * the result straight into the activity's fields, so those fields cannot be private. The static
 * inject methods each set one field and can be called on their own, for example from a test.
 */
package com.minonia.android.features.deeplinks.ui;

import com.minonia.android.features.deeplinks.DeepLinkHelper;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter;

import dagger.MembersInjector;

public final class DeepLinkingActivityMembersInjector implements MembersInjector<DeepLinkingActivity> {
    private final dagger.internal.Provider<DeepLinkRouter> deepLinkPoliciesProvider;
    private final dagger.internal.Provider<DeepLinkHelper> deepLinkingHelperProvider;
    private final dagger.internal.Provider<Logger2> logProvider;
    private final dagger.internal.Provider<DeepLinkResolver> uriHelperProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public DeepLinkingActivityMembersInjector(dagger.internal.Provider<DeepLinkRouter> deepLinkPoliciesProvider, dagger.internal.Provider<DeepLinkHelper> deepLinkingHelperProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<DeepLinkResolver> uriHelperProvider) {
        this.deepLinkPoliciesProvider = deepLinkPoliciesProvider;
        this.deepLinkingHelperProvider = deepLinkingHelperProvider;
        this.logProvider = logProvider;
        this.uriHelperProvider = uriHelperProvider;
    }

    public static MembersInjector<DeepLinkingActivity> create(dagger.internal.Provider<DeepLinkRouter> deepLinkPoliciesProvider, dagger.internal.Provider<DeepLinkHelper> deepLinkingHelperProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<DeepLinkResolver> uriHelperProvider) {
        return new DeepLinkingActivityMembersInjector(deepLinkPoliciesProvider, deepLinkingHelperProvider, logProvider, uriHelperProvider);
    }

    @Override
    public void injectMembers(DeepLinkingActivity instance) {
        // The four assignments run one by one, so a provider that throws leaves the fields after
        // it unset while earlier ones keep their new values.
        injectDeepLinkPolicies(instance, deepLinkPoliciesProvider.get());
        injectDeepLinkingHelper(instance, deepLinkingHelperProvider.get());
        injectLog(instance, logProvider.get());
        injectUriHelper(instance, uriHelperProvider.get());
    }

    public static void injectDeepLinkPolicies(DeepLinkingActivity deepLinkingActivity, DeepLinkRouter deepLinkRouter) {
        deepLinkingActivity.deepLinkPolicies = deepLinkRouter;
    }

    public static void injectDeepLinkingHelper(DeepLinkingActivity deepLinkingActivity, DeepLinkHelper deepLinkHelper) {
        deepLinkingActivity.deepLinkingHelper = deepLinkHelper;
    }

    public static void injectLog(DeepLinkingActivity deepLinkingActivity, Logger2 logger2) {
        deepLinkingActivity.log = logger2;
    }

    public static void injectUriHelper(DeepLinkingActivity deepLinkingActivity, DeepLinkResolver deepLinkResolver) {
        // The resolver lands in mUriHelper, a field whose name differs from the type it holds.
        deepLinkingActivity.mUriHelper = deepLinkResolver;
    }
}
