package com.minonia.android.analytics.api;

/**
 * The analytics service that takes the campaign links, push intents and extras the app receives.
 */
public interface CampaignService extends DeepLinkHandler {
}
