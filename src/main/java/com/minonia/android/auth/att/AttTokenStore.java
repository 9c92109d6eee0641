/*
 * Storage contract for one authentication token string, which can be saved and read back.
 */
package com.minonia.android.auth.att;

public interface AttTokenStore {

    String getToken();

    void saveToken(String token);
}
