/*
 * Hooks that a build service implements to shape the session configuration, certificate pinning,
 * Retrofit, the OkHttp client builder and each request. Several hooks take the service id, so one
 * implementation can serve more than one id.
 */
package com.minonia.android.network.buildservices;

import com.minonia.android.network.core.NetworkConfigBuilder;
import com.minonia.android.network.request.RequestBuilder;
import com.minonia.android.network.wrapper.okhttp.CertificatePinConfig;
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder;
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider;

public interface NetworkBuildService {

  Class<?> getResponseType(int networkServiceId);

  void configureSession(NetworkConfigBuilder config);

  void configureOkHttp(CertificatePinConfig config);

  void configureRetrofit(int networkServiceId, RetrofitProvider provider);

  void configureOkHttpBuilder(OkHttpClientBuilder builder);

  void configureRequest(int networkServiceId, RequestBuilder builder, Object... args);
}
