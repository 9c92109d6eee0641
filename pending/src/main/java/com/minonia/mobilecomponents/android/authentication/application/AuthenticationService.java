package com.minonia.mobilecomponents.android.authentication.application;

/**
 * The authentication service of the app, as the authentication capability registers it with the
 * mobile services. The capability only holds it; it calls nothing on it.
 */
public interface AuthenticationService {
}
