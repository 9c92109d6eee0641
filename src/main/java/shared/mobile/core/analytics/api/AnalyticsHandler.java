package shared.mobile.core.analytics.api;

/**
 * Hands analytics data (such as received pushes) to the analytics provider.
 */
public interface AnalyticsHandler {
}
