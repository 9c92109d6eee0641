/*
 * Contract for an analytics sink that takes coded or named events with detail maps, plus flush.
 * trackSipEnabled sends the fixed "sipEnabled" action through trackEvent.
 */
package com.minonia.android.analytics;

import java.util.Map;

public interface AnalyticsTracker {
  void trackCodedEvent(int code, String category, Map<String, ?> details);

  void trackEvent(String category, String action, Map<String, ?> details);

  void flush();

  public static void trackSipEnabled(AnalyticsTracker tracker, String category, Map<String, ?> details) {
    tracker.trackEvent(category, "sipEnabled", details);
  }
}
