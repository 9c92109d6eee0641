package halosdk.client.core.common.flow.auth.steps;

/**
 * One step the login screens run once a sign-in has an outcome.
 */
public interface AuthStep {
}
