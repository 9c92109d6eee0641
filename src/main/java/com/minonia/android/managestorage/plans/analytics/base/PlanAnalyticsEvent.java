/*
 * Adds string key-value parameters to a named plan analytics event.
 */
package com.minonia.android.managestorage.plans.analytics.base;

import java.util.Map;

public interface PlanAnalyticsEvent extends PlanAnalyticsBase {

    Map<String, String> getParams();

}
