/*
 * Holds one package-wide static FabricAnalytics reference, null until it is assigned.
 */
package com.att.halox.common.utils;

final class FabricAnalyticsHolder {
    public static FabricAnalytics analytics;
}
