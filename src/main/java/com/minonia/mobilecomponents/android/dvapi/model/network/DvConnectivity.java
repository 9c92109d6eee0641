/*
 * Exposes the OkHttpClient and API base URL string for DV connectivity.
 */
package com.minonia.mobilecomponents.android.dvapi.model.network;

import okhttp3.OkHttpClient;

public interface DvConnectivity {

    OkHttpClient getDvOkHttpClient();

    String getApiBaseUrl();
}
