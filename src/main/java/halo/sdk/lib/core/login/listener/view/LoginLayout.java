package halo.sdk.lib.core.login.listener.view;

/**
 * The arrangement a sign-in view is shown in.
 */
public interface LoginLayout {
}
