/*
 * Contract that decides whether a response needs authentication and builds the request to send in
 * its place.
 */
package com.minonia.android.network.interfaces;

import okhttp3.Request;
import okhttp3.Response;

public interface TokenProvider {

    Request authenticate(Response request);

    boolean requiresAuthentication(Response request);

}
