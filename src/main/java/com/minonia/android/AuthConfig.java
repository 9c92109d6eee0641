/*
 * Read-only settings for authentication: a base URL, an account name and an account type.
 */
package com.minonia.android;

public interface AuthConfig {

    String getBaseUrl();

    String getAccountName();

    String getAccountType();

}
