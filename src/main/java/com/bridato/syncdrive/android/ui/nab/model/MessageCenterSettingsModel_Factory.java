/*
 * Supplies MessageCenterSettingsModel objects for the dagger Factory contract using four
 * providers. get resolves the count handler, inbox manager and navigation tracker providers, but
 * passes the FeatureConfig provider through as is. newInstance then calls the model constructor
 * with those four values in the same order. The factory holds no state beyond the final provider
 * references, and every get call produces a separate model.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.analytics.MessageCenterCountHandler;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.analytics.NavMenuTracker;
import com.minonia.android.analytics.api.InboxManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageCenterSettingsModel_Factory implements Factory<MessageCenterSettingsModel> {
    private final Provider<NavMenuTracker> analyticsNavigationMenuProvider;
    private final Provider<InboxManager> analyticsInboxManagerProvider;
    /**
     * Kept as a Provider all the way into the model. get never calls get on it, so no
     * FeatureConfig is obtained when a model is built.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<MessageCenterCountHandler> messageCenterCountHandlerProvider;

    @Override
    public MessageCenterSettingsModel get() {
        // Argument order follows the constructor: count handler, inbox manager, feature provider,
        // then navigation tracker. It does not follow the field declarations. Values returned by
        // the providers, including null, are passed on unchecked.
        return newInstance(this.messageCenterCountHandlerProvider.get(), this.analyticsInboxManagerProvider.get(), this.featureManagerProvider, this.analyticsNavigationMenuProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public MessageCenterSettingsModel_Factory(Provider<MessageCenterCountHandler> messageCenterCountHandlerProvider, Provider<InboxManager> analyticsInboxManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<NavMenuTracker> analyticsNavigationMenuProvider) {
        this.messageCenterCountHandlerProvider = messageCenterCountHandlerProvider;
        this.analyticsInboxManagerProvider = analyticsInboxManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.analyticsNavigationMenuProvider = analyticsNavigationMenuProvider;
    }

    /**
     * Same as the constructor, with the same four providers in the same order.
     */
    public static MessageCenterSettingsModel_Factory create(Provider<MessageCenterCountHandler> messageCenterCountHandlerProvider, Provider<InboxManager> analyticsInboxManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<NavMenuTracker> analyticsNavigationMenuProvider) {
        return new MessageCenterSettingsModel_Factory(messageCenterCountHandlerProvider, analyticsInboxManagerProvider, featureManagerProvider, analyticsNavigationMenuProvider);
    }

    /**
     * Calls no provider, including featureManagerProvider, and forwards its arguments positionally
     * to the model constructor.
     */
    public static MessageCenterSettingsModel newInstance(MessageCenterCountHandler messageCenterCountHandler, InboxManager inboxManager, Provider<FeatureConfig> featureManagerProvider, NavMenuTracker navMenuTracker) {
        return new MessageCenterSettingsModel(messageCenterCountHandler, inboxManager, featureManagerProvider, navMenuTracker);
    }
}
