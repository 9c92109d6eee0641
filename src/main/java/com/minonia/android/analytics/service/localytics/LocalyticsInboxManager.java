package com.minonia.android.analytics.service.localytics;

import androidx.annotation.NonNull;

import com.localytics.androidx.InboxCampaign;
import com.localytics.androidx.InboxRefreshListener;
import com.localytics.androidx.Localytics;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.analytics.api.UnreadCountListener;
import com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxFragment;
import com.minonia.android.features.spotlight.SpotlightCarouselViewModel;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * InboxManager implementation backed by the Localytics inbox campaigns.
 */
public final class LocalyticsInboxManager implements InboxManager, InboxRefreshListener, SpotlightCarouselTracker {
    /**
     * Campaign list and callbacks are replaced on every refresh; the spotlight model is notified
     * only once per refresh.
     */
    private final AbTestingCampaignProcessor campaignCache;
    private final Logger2 logger;
    UnreadCountListener unreadCountListener;
    SpotlightCarouselViewModel spotlightViewModel;

    /**
     * Null until the first refresh callback arrives, and may still be null afterwards if
     * Localytics passes null.
     */
    List<InboxCampaign> campaigns;
    private final LocalyticsCampaignManager campaignStore;

    public LocalyticsInboxManager(final Logger2 logger, final AbTestingCampaignProcessor campaignProcessor, final LocalyticsCampaignManager campaignManager) {
        this.logger = logger;
        this.campaignCache = campaignProcessor;
        this.campaignStore = campaignManager;
    }

    /**
     * Calls the campaign.delete() method on the campaign with the passed in ID, if it exists.
     * If a campaign with that ID does not exist in the manager, this does nothing.
     * @param campaignId the inbox campaign ID
     */
    @Override
    public void trackCarouselShown(long campaignId) {
        // Throws NullPointerException when no refresh has delivered campaigns yet, because
        // findCampaign reads the list without a check.
        Optional<InboxCampaign> potentialCampaign = findCampaign(campaignId);
        if (potentialCampaign.isPresent()) {
            logger.debug("com.minonia.android.analytics.service.localytics.m", "markCampaignAsDeleted %d", campaignId);
            InboxCampaign campaign = potentialCampaign.get();
            campaign.delete();
        }
    }

    /**
     * @param featureName feature name (a.k.a. campaign title)
     * @return whether a feature (campaign) is enabled
     */
    @Override
    public boolean isFeatureEnabled(String featureName) {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "getFeatureMap %s", featureName);
        Map<String, String> attributes = null;
        if (campaigns != null) {
            boolean found = false;
            for (int i = 0, size = campaigns.size(); i < size; i++) {
                InboxCampaign inboxCampaign = campaigns.get(i);
                if (inboxCampaign != null) {
                    String campaignTitle = inboxCampaign.getTitle();
                    // The first campaign whose title exactly matches wins; later duplicates are
                    // ignored.
                    if (campaignTitle != null && campaignTitle.equals(featureName)) {
                        logger.debug("com.minonia.android.analytics.service.localytics.m", "getFeatureMap found %s", featureName);
                        attributes = inboxCampaign.getAttributes();
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                logger.debug("com.minonia.android.analytics.service.localytics.m", "getFeatureMap NOT found %s", featureName);
            }
        } else {
            logger.debug("com.minonia.android.analytics.service.localytics.m", "getFeatureMap no campaignList");
        }
        if (attributes != null) {
            String enabled = attributes.get("enabled");
            logger.debug("com.minonia.android.analytics.service.localytics.m", "isFeatureEnabled is %s", enabled);
            // Only the exact lowercase string "true" enables a feature; a missing list, title,
            // attribute map or key all give false.
            if (enabled != null && "true".equals(enabled)) {
                return true;
            }
        } else {
            logger.debug("com.minonia.android.analytics.service.localytics.m", "isFeatureEnabled has NO map!");
        }
        return false;
    }

    /**
     * @return Analytics inbox fragment
     */
    @Override
    public AnalyticsInboxFragment getAnalyticsInboxFragment() {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "getAnalyticsInboxFragment");
        return new AnalyticsInboxFragment();
    }

    /**
     * @param spotlightViewModel    The spotlight model that receives the spotlight campaigns
     *                              when the next request is returned.
     */
    @Override
    public void trackCarouselView(@NonNull SpotlightCarouselViewModel spotlightViewModel) {
        // The model is stored before the refresh, so the callback can deliver spotlight campaigns
        // to it.
        this.spotlightViewModel = spotlightViewModel;
        refreshCampaigns();
    }

    /**
     * @param unreadCountListener    The listener that will receive the new unread count when the next
     *                               request is returned
     */
    @Override
    public void setUnreadCountListener(UnreadCountListener unreadCountListener) {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "getUnreadInboxMessageCount");
        this.unreadCountListener = unreadCountListener;
        // Each call triggers a new refresh; the listener stays set and receives the count on every
        // later refresh.
        refreshCampaigns();
    }

    /**
     * Tags a click impression for the campaign with the provided campaign ID, if it exists.
     * @param campaignId the inbox campaign ID
     */
    @Override
    public void trackSpotlightTapped(long campaignId) {
        Optional<InboxCampaign> maybeCampaign = findCampaign(campaignId);
        if (maybeCampaign.isPresent()) {
            logger.debug("com.minonia.android.analytics.service.localytics.m", "markCampaignAsClicked %d", campaignId);
            InboxCampaign campaign = maybeCampaign.get();
            Localytics.tagInboxImpression(campaign, Localytics.ImpressionType.CLICK);
        }
    }

    @Override
    public CustomLocalyticsInboxFragment getCustomInboxFragment() {
        return new CustomLocalyticsInboxFragment();
    }

    /**
     * Reset the unread count listener and the carousel view callbacks.
     * Then trigger a refresh so they are up to date when next needed
     */
    @Override
    public void refreshInbox() {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "refreshInbox");
        // Both callbacks are cleared first, so this refresh updates only the campaign cache and
        // notifies no one.
        this.unreadCountListener = null;
        this.spotlightViewModel = null;
        refreshCampaigns();
    }

    /**
     * Tags a dismiss impression for the campaign with the provided campaign ID and marks it
     * as read, if it exists and has not been read yet.
     * @param campaignId the inbox campaign ID
     */
    @Override
    public void trackSpotlightDismissed(long campaignId) {
        Optional<InboxCampaign> maybeCampaign = findCampaign(campaignId);
        if (maybeCampaign.isPresent()) {
            InboxCampaign campaign = maybeCampaign.get();
            // Only an unread campaign gets a dismiss impression, so repeated dismissals are tagged
            // once.
            if (!campaign.isRead()) {
                logger.debug("com.minonia.android.analytics.service.localytics.m", "markCampaignAsRead %d", campaignId);
                Localytics.tagInboxImpression(campaign, Localytics.ImpressionType.DISMISS);
                campaign.setRead(true);
            }
        }
    }

    /**
     * Convenience method that finds a campaign from the local cache of campaigns
     * based on the provided campaign ID
     * @param campaignId    The inbox campaign ID to find
     * @return  If found, the InboxCampaign object with the same ID
     */
    @NonNull
    protected final Optional<InboxCampaign> findCampaign(long campaignId) {
        // Fails when campaigns is null; a missing id gives an empty Optional.
        return campaigns.stream()
                .filter(new CampaignIdPredicate(campaignId))
                .findFirst();
    }

    /**
     * Asks Localytics to refresh the inbox campaigns; the result arrives in
     * {@link #localyticsRefreshedInboxCampaigns(List)}.
     */
    final void refreshCampaigns() {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "requestLocalyticsRefeshInbox");
        // Runtime exceptions from the SDK are logged and swallowed, so callers never see a failed
        // refresh.
        try {
            Localytics.refreshInboxCampaigns(this);
        } catch (RuntimeException e) {
            logger.error("com.minonia.android.analytics.service.localytics.m", "Got exception from refreshInboxCampaigns", e);
        }
    }

    /**
     * Callback that receives the campaigns returned from a refresh request to the Localytics SDK.
     * Passes the campaigns on for processing, reports the unread count to the unreadCountListener
     * and the spotlight campaigns to the spotlight model, if available.
     * @param campaigns The localytics campaigns returned from the request to the SDK
     */
    @Override
    public final void localyticsRefreshedInboxCampaigns(List<InboxCampaign> campaigns) {
        logger.debug("com.minonia.android.analytics.service.localytics.m", "localyticsRefreshedInboxCampaigns");
        // The list is cached even when null, which clears the earlier campaigns.
        this.campaigns = campaigns;
        ArrayList<InboxCampaign> spotlightCampaigns = new ArrayList<>();
        int unreadMessages = 0;
        if (campaigns != null) {
            // Processing and parsing happen before counting, so they see the full list.
            campaignCache.processCampaigns(campaigns);
            campaignStore.parseCampaigns(this.campaigns);
            for(int i = 0, asize = campaigns.size(); i < asize; i++) {
                InboxCampaign inboxCampaign = campaigns.get(i);
                logger.debug("com.minonia.android.analytics.service.localytics.m", "InboxCampaign title: %s", inboxCampaign.getTitle());
                // Only campaigns that have a creative and are unread add to the count, unlike the
                // fragment count, which includes read items.
                if (inboxCampaign.hasCreative()) {
                    // only real messages that are also not yet read go to the counter...
                    if (!inboxCampaign.isRead()) {
                        unreadMessages++;
                    }
                }

                // A missing attribute parses as false, but a null attribute map would throw.
                boolean isSpotlight = Boolean.parseBoolean(inboxCampaign.getAttributes().get("is_spotlight"));
                if (isSpotlight) {
                    spotlightCampaigns.add(inboxCampaign);
                }
            }
        }
        UnreadCountListener listener = unreadCountListener;
        if (listener != null) {
            listener.unreadInboxMessageCount(unreadMessages);
        }

        SpotlightCarouselViewModel model = this.spotlightViewModel;
        if (model != null) {
            model.onCampaignsReceived(spotlightCampaigns);
            // Cleared after one delivery, so a model must call trackCarouselView again to receive
            // later results.
            this.spotlightViewModel = null;
        }
    }
}
