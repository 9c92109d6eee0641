/*
 * Supplies the application identifier, client platform and web base URL for authentication.
 */
package com.minonia.auth.api;

public interface AuthWebConfiguration {
    String getApplicationIdentifier();

    String getClientPlatform();

    String getWebBaseUrl();
}
