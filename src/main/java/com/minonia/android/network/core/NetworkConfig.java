/*
 * Holds values read from a NetworkConfigBuilder: retry counts per HTTP method, delays, timeout,
 * the HTTP retry cap, retryable status codes and blocked domains. The two sets are the builder's
 * own set objects, so codes or domains added to the builder afterwards also show up here.
 */
package com.minonia.android.network.core;

import java.util.HashSet;

// network config, retries, delay etc.
public final class NetworkConfig {
  private final long retryDelay;

  private final int retriesOnGet;

  private final int retriesOnPost;

  private final long backoffMs;

  private final long timeoutMs;

  private final int maxRetries;

  private final HashSet retryStatusCodes;

  private final HashSet blockedDomains;

  public NetworkConfig(NetworkConfigBuilder config) {
    retryDelay = config.retryDelay;
    retriesOnGet = config.retriesOnGet;
    retriesOnPost = config.retriesOnPost;
    backoffMs = config.backoffMs;
    timeoutMs = config.timeoutMs;
    maxRetries = config.maxRetries;
    retryStatusCodes = config.retryStatusCodes;
    blockedDomains = config.blockedDomains;
  }

  int getRetriesFor(String method) {
    // GET and POST use their configured counts, and any other method, for example PUT or DELETE,
    // gets 1. The comparison is case-sensitive, so "get" also gets 1, and method must be non-null.
    return method.equals("GET")?this.retriesOnGet:(method.equals("POST")?this.retriesOnPost:1);
  }

  public long getTimeoutMs() {
    return timeoutMs;
  }
  
  public int getRetriesOnGet() {
    return retriesOnGet;
  }

  public int getRetriesOnPost() {
    return retriesOnPost;
  }

  public long getRetryDelay() {
    return retryDelay;
  }

  public long getBackoffMs() {
    return backoffMs;
  }

  public int getMaxRetries() {
    return maxRetries;
  }

  /**
   * The set holds Integer values boxed by addRetryStatusCodes, so lookups must use an int or
   * Integer rather than a Long or String.
   */
  public HashSet getRetryStatusCodes() {
    return retryStatusCodes;
  }

  /**
   * RetryState compares these entries with a URI authority, so they must match the host and any
   * port exactly.
   */
  public HashSet getBlockedDomains() {
    return blockedDomains;
  }

  

}
