/*
 * Fills the three injectable fields of ExternalLinkNotificationClickReceiver from dagger
 * providers. An instance keeps one provider per field. In injectMembers it takes a value from each
 * provider and hands it to the matching static injector, which writes the field directly. The
 * static injectors can also be called on their own with ready-made values. Each injectMembers call
 * performs a fresh get() on all three providers, so whether receivers share objects depends on
 * what the providers return.
 */
package com.bridato.syncdrive.android.ui.analytics.push;

import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * Injects the fields of {@link ExternalLinkNotificationClickReceiver}.
 */
public final class ExternalLinkNotificationClickReceiverMembersInjector implements dagger.MembersInjector<ExternalLinkNotificationClickReceiver> {
    private dagger.internal.Provider<DeepLinkHandler> analyticsApiProvider;
    private dagger.internal.Provider<NetWrapper> networkWrapperProvider;
    private dagger.internal.Provider<IntentFactory> contextWrapperProvider;

    /**
     * Providers are stored as given, and none is queried until injectMembers runs.
     */
    public ExternalLinkNotificationClickReceiverMembersInjector(dagger.internal.Provider<DeepLinkHandler> analyticsApiProvider, dagger.internal.Provider<NetWrapper> networkWrapperProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider) {
        this.analyticsApiProvider = analyticsApiProvider;
        this.networkWrapperProvider = networkWrapperProvider;
        this.contextWrapperProvider = contextWrapperProvider;
    }

    public static dagger.MembersInjector<ExternalLinkNotificationClickReceiver> create(dagger.internal.Provider<DeepLinkHandler> analyticsApiProvider, dagger.internal.Provider<NetWrapper> networkWrapperProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider) {
        return new ExternalLinkNotificationClickReceiverMembersInjector(analyticsApiProvider, networkWrapperProvider, contextWrapperProvider);
    }

    @Override
    public void injectMembers(ExternalLinkNotificationClickReceiver instance) {
        // Fields are set in the order analyticsApi, networkWrapper, contextWrapper. A provider
        // that throws leaves the later fields unset.
        injectAnalyticsApi(instance, analyticsApiProvider.get());
        injectNetworkWrapper(instance, networkWrapperProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
    }

    /**
     * Leaves every provider null. An instance built this way is only usable through the static
     * injectors, because injectMembers dereferences the providers.
     */
    public ExternalLinkNotificationClickReceiverMembersInjector () {}

    /**
     * Injects the {@code analyticsApi} property of {@code instance}.
     */
    public static void injectAnalyticsApi(final ExternalLinkNotificationClickReceiver instance,
            final DeepLinkHandler analyticsApi) {
        instance.analyticsApi = analyticsApi;
    }

    /**
     * Injects the {@code networkWrapper} property of {@code instance}.
     */
    public static void injectNetworkWrapper(final ExternalLinkNotificationClickReceiver instance,
            final NetWrapper networkWrapper) {
        instance.networkWrapper = networkWrapper;
    }

    /**
     * Injects the {@code contextWrapper} property of {@code instance}.
     */
    public static void injectContextWrapper(final ExternalLinkNotificationClickReceiver instance,
            final IntentFactory contextWrapper) {
        instance.contextWrapper = contextWrapper;
    }
}
