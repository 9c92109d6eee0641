package com.minonia.android.network.core;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.network.buildservices.BaseNetworkBuildService;
import com.minonia.android.network.buildservices.NetworkRecoveryBuildService;
import com.minonia.android.network.utils.NetworkLogger;

import java.util.HashSet;

import okhttp3.Request;

/**
 * NetworkSession is the base class for NetworkManager to provide information about the Session it lives in.
 */
public class NetworkSession {
    /**
     * Blocked domains, each stored with an https:// prefix
     */
    private final HashSet blockedDomains = new HashSet();

    protected final NetworkLogger logger;

    public NetworkSession(NetworkLogger networkLogger) {
        this.logger = networkLogger;
    }

    /**
     * Registers the default and the network recovery build services unless the caller already uses their ids.
     */
    public void registerBuildServices(NetworkManager session) {
        if (!session.isServiceRegistered(16777216)) {
            session.registerNetworkBuildService(16777216, new BaseNetworkBuildService(logger));
        } else {
            logger.logInfo("NetworkSession",
                    "Skipping DefaultNetworkBuildService registration as NSID_BUILDSERVICE_DEFAULT (0x%x) is already used by Caller",
                    16777216);
        }
        if (!session.isServiceRegistered(33554432)) {
            session.registerNetworkBuildService(33554432, new NetworkRecoveryBuildService(logger));
        } else {
            logger.logInfo("NetworkSession",
                    "Skipping NetworkRecoveryBuildService registration as NSID_BUILDSERVICE_NETWORK_RECOVERY (0x%x) is already used by Caller",
                    33554432);
        }
    }

    public void onNetworkError(int networkServiceId, Exception exception, Request request) {
    }

    /**
     * Synchronized so error callbacks from concurrent calls run one at a time.
     */
    public final synchronized void onNetworkException(int networkServiceId, Exception exception, Request request) {
        logger.logInfo("NetworkSession", "onNetworkException() called");
        onNetworkError(networkServiceId, exception, request);
    }

    /**
     * check if a NetworkRequest should be retried
     *
     * @return false
     */
    public boolean shouldRetry() {
        return false;
    }

    /**
     * Remove already resolved domains from the list of blocked domains
     *
     * @param domainsTemp the list of the domains to remove from the session
     */
    public final void removeBlockedDomains(HashSet domainsTemp) {
        // Not synchronized, unlike addBlockedDomain, so a concurrent add can race this removal.
        this.blockedDomains.removeAll(domainsTemp);
    }

    /**
     * Return a list of blocked domains that are recorded in the session
     * @return a list of blocked domains that are recorded in the session
     */
    public final HashSet getBlockedDomains() {
        // Returns the live set, not a copy; callers must not change it while iterating.
        return this.blockedDomains;
    }

    /**
     * Empty the list of the blocked domains in the session.
     */
    public final void clearBlockedDomains() {
        logger.logInfo("NetworkSession", "clear blocked domain list");
        blockedDomains.clear();
    }

    /**
     * Add a new blocked domain to the list of the blocked domains in the session
     * @param domain the domain, stored with an https:// prefix
     */
    public final synchronized void addBlockedDomain(String domain) {
        // Stored with the scheme so the entries can be used directly as ping URLs.
        this.blockedDomains.add("https://" + domain);
    }

    /**
     * check if the session contains blocked domains
     * @return true if the session has blocked domains
     */
    public final boolean hasBlockedDomains() {
        return !this.blockedDomains.isEmpty();
    }


    /**
     * Returns a tag for this session
     *
     * @return the string
     */
    public String getSessionTag() {
        // Empty by default; subclasses override it.
        return "";
    }

    /**
     * check if the session logs its network traffic
     * @return false
     */
    public boolean isLoggingEnabled() {
        return false;
    }

    /**
     * the session is online
     * @return true
     */
    public boolean isOnline() {
        return true;
    }
}
