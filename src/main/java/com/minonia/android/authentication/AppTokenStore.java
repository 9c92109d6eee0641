package com.minonia.android.authentication;

/**
 * Auth token store that can also be written: keeps the NAB, DV (short lived) and refresh tokens
 * of the account.
 */
public interface AppTokenStore extends AuthTokenProvider {

    String getNabToken();

    String getDvToken();

    void setNabToken(String nabToken);

    void setDvToken(String dvToken);

    void setRefreshToken(String refreshToken);
}
