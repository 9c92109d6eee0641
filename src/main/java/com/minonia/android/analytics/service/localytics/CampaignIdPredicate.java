/*
 * Matches an InboxCampaign whose campaign id equals the given id. test casts its argument, so any
 * object that is not an InboxCampaign throws ClassCastException.
 */
package com.minonia.android.analytics.service.localytics;

import com.localytics.androidx.InboxCampaign;

import java.util.function.Predicate;

/**
 * Predicate that tests inbox campaign by their campaign id
 */
public final class CampaignIdPredicate implements Predicate {

    public final long campaignId;

    public CampaignIdPredicate(final long campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public boolean test(Object o) {
        long compareId = ((InboxCampaign) o).getCampaignId();
        return campaignId == compareId;
    }
}
