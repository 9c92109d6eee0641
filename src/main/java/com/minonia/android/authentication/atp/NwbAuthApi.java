package com.minonia.android.authentication.atp;

/**
 * Builds the authorization header in the form:
 * NWB token="{token}" authVersion="1.0"
 */

public interface NwbAuthApi extends AtpAuthSession{
     String buildAuthHeader(final String accessToken);
}
