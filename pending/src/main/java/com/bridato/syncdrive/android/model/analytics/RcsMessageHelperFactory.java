package com.bridato.syncdrive.android.model.analytics;

import android.content.ContentResolver;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper;
import com.minonia.mockable.android.net.NetWrapper;

import javax.inject.Provider;

/**
 * Builds a new RcsMessageHelper from its four dependencies on every get().
 */
public final class RcsMessageHelperFactory implements dagger.internal.Factory<RcsMessageHelper> {
    private final Provider<RcsFeatureChecker> rcsFeatureCheckerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<NetWrapper> netWrapperProvider;

    public RcsMessageHelperFactory(Provider<RcsFeatureChecker> rcsFeatureCheckerProvider, Provider<Logger2> logProvider,
            Provider<ContentResolver> contentResolverProvider, Provider<NetWrapper> netWrapperProvider) {
        this.rcsFeatureCheckerProvider = rcsFeatureCheckerProvider;
        this.logProvider = logProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.netWrapperProvider = netWrapperProvider;
    }

    @Override
    public RcsMessageHelper get() {
        return new RcsMessageHelper(rcsFeatureCheckerProvider.get(), logProvider.get(), contentResolverProvider.get(), netWrapperProvider.get());
    }
}
