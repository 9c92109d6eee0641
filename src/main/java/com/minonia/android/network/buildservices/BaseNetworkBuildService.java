/*
 * Default NetworkBuildService. Most hooks do nothing, each Retrofit gets its own single-thread
 * callback executor, and the OkHttp builder receives a connection pool plus core and Stetho
 * interceptors. Subclasses can override single hooks and call super to keep these defaults.
 */
package com.minonia.android.network.buildservices;

import com.minonia.android.network.core.NetworkConfigBuilder;
import com.minonia.android.network.request.RequestBuilder;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.wrapper.okhttp.CertificatePinConfig;
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder;
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider;

import java.util.concurrent.Executors;

public class BaseNetworkBuildService implements NetworkBuildService {

    final NetworkLogger logger;

    public BaseNetworkBuildService(NetworkLogger networkLogger) {
        this.logger = networkLogger;
    }

    @Override
    public Class<?> getResponseType(int networkServiceId) {
        // No response type is supplied for any service id.
        return null;
    }

    @Override
    public void configureSession(NetworkConfigBuilder config) {

    }

    @Override
    public void configureOkHttp(CertificatePinConfig config) {

    }

    @Override
    public void configureRetrofit(int networkServiceId, RetrofitProvider provider) {
        // A new executor is created on every call, so each Retrofit configured through this hook
        // gets its own callback thread.
        provider.setCallbackExecutor(Executors.newSingleThreadExecutor());
    }

    @Override
    public void configureOkHttpBuilder(OkHttpClientBuilder builder) {
        // A new ConnectionPool object is passed on every call, so builders configured here do not
        // receive a shared pool object.
        builder.setEmbeddingRules(new okhttp3.ConnectionPool());
        builder.addCoreInterceptor();
        builder.addStethoInterceptor();
    }

    @Override
    public void configureRequest(int networkServiceId, RequestBuilder builder, Object... args) {

    }

}
