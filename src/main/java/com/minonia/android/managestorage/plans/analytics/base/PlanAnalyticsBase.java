/*
 * Supplies a string resource id that names a plan analytics event.
 */
package com.minonia.android.managestorage.plans.analytics.base;

public interface PlanAnalyticsBase {

    int getNameResId();

}
