package halo.sdk.lib.core.login.listener;

/**
 * Implemented by the sign-in screen to take part in the sign-in flow.
 */
public interface LoginHandler {
}
