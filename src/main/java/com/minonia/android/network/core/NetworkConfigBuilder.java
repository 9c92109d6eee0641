/*
 * Mutable collector for NetworkConfig values. Its fields are package-private so NetworkConfig
 * reads them directly. Values that are never set stay 0 for the retry counts, maxRetries and
 * retryDelay, while timeout defaults to 16000 ms and backoff to 1000 ms.
 */
package com.minonia.android.network.core;

import java.util.HashSet;

public final class NetworkConfigBuilder {
  long retryDelay;

  int retriesOnGet;

  int retriesOnPost;

  long timeoutMs = 16000L;

  long backoffMs = 1000L;


  int maxRetries;

  HashSet retryStatusCodes = new HashSet();

  HashSet blockedDomains = new HashSet();


  public final void setRetryDelay(long retryDelay) {
    this.retryDelay = retryDelay;
  }

  public final void setRetriesOnGet(int retriesOnGet) {
    this.retriesOnGet = retriesOnGet;
  }

  public final void setRetriesOnPost(int retriesOnPost) {
    this.retriesOnPost = retriesOnPost;
  }

  public final void setTimeoutMs(long timeoutMs) {
    this.timeoutMs = timeoutMs;
  }

  public final void addRetryStatusCodes(int... codes) {
    for (int index = 0; index < codes.length; index++) {
      int code = codes[index];
      // Each code is autoboxed to Integer, and the set drops duplicates; an empty call adds
      // nothing.
      this.retryStatusCodes.add(code);
    }
  }

  public final void setBackoffMs(long backoffMs) {
    this.backoffMs = backoffMs;
  }

  public final void setMaxRetries(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  public final void addBlockedDomains(String... domains) {
    for (int index = 0; index < domains.length; index++) {
      String domain = domains[index];
      this.blockedDomains.add(domain);
    }
  }
}
