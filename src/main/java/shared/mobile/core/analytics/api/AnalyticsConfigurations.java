package shared.mobile.core.analytics.api;

/**
 * The analytics provider's settings.
 */
public interface AnalyticsConfigurations {
}
