/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * A plain local analytics stand-in: it keeps what the app sets in memory, sends nothing and
 * has no inbox or in-app campaigns. Only the members the app calls.
 */
package com.localytics.androidx;

import java.util.List;

public interface InboxRefreshListener {
    void localyticsRefreshedInboxCampaigns(List<InboxCampaign> campaigns);
}
