package halo.sdk.lib.core.login.listener.view;

/**
 * Implemented by the screen that hosts a sign-in view.
 */
public interface LoginViewListener {
}
