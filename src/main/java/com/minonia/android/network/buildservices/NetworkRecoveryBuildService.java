package com.minonia.android.network.buildservices;

import com.minonia.android.network.request.RequestBuilder;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Build service for recovery probes. Requests for the recovery id take their URL from the first
 * argument and carry a recovery control header, and its clients log request headers before the
 * base OkHttp setup is applied.
 */
public class NetworkRecoveryBuildService extends BaseNetworkBuildService {

    @Override
    public final void configureRequest(final int networkServiceId, final RequestBuilder builder, final Object... args) {
        // Only the recovery id is handled; for any other id the builder is left unchanged. args[0]
        // must be a String URL, and an empty args array throws.
        if (networkServiceId == 33554432) {
            builder.setUrl((String) args[0]);
            builder.addHeader("nrp#network_recovery", "true");
        }
    }


    @Override
    public void configureOkHttpBuilder(OkHttpClientBuilder builder) {
        builder.addCoreInterceptor();
        builder.addLoggingInterceptor("TESTPING-OKHTTP", HttpLoggingInterceptor.Level.HEADERS);
        // super runs last, so the pool, the core interceptor and the Stetho interceptor are added
        // after the header logger.
        super.configureOkHttpBuilder(builder);
    }

    public NetworkRecoveryBuildService(NetworkLogger logger) {
        super(logger);
    }
}
