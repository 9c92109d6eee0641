/*
 * Wraps a shared OkHttpClient.Builder so callers can set up interceptors, authentication, caching,
 * pooling, protocols, timeouts and retry behaviour before calling build. The constructor applies a
 * certificate pinner when one is given. Each later method changes the builder in place, so the
 * order of calls decides the interceptor order and which of several repeated settings wins. The
 * session and network config passed in are shared with the fallback and core interceptors created
 * here.
 */
package com.minonia.android.network.wrapper.okhttp;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.minonia.android.network.authenticator.TokenAuthenticator;
import com.minonia.android.network.core.DefaultNetworkSession;
import com.minonia.android.network.core.NetworkConfig;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.network.fallback.FallbackHttpRetryInterceptor;
import com.minonia.android.network.interfaces.TokenProvider;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.utils.NetworkUtils;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.MultiFunctionAdapter;

/**
 * Builder for {@link OkHttpClient}
 */
public final class OkHttpClientBuilder {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the disk cache set up by
     * setCacheDirectory.
     */
    private static final long CACHE_MAX_SIZE = 10L * 1024 * 1024;
    private final NetworkSession debugConfig;
    private final NetworkLogger logger;
    private final OkHttpClient.Builder builder;
    private final NetworkConfig serviceConfig;

    public OkHttpClientBuilder(NetworkLogger logger, OkHttpClient.Builder builder,
            NetworkSession debugConfig,
            NetworkConfig serviceConfig,
            @Nullable CertificatePinner certificatePinner) {
        this.logger = logger;
        this.builder = builder;
        this.debugConfig = debugConfig;
        this.serviceConfig = serviceConfig;
        // Without a pinner, the builder keeps whatever pinning it already had.
        if (certificatePinner != null) {
            logger.logInfo("OkHttpClientBuilder", "Cert Pins added");
            builder.certificatePinner(certificatePinner);
        }
    }

    /**
     * Application interceptors run in the order they are added, and the first one added sees the
     * request first, so the order of calls to this, addCoreInterceptor and addLoggingInterceptor
     * decides their nesting.
     */
    public void addFallbackInterceptor() {
        addInterceptor(new FallbackHttpRetryInterceptor(logger, debugConfig, serviceConfig));
    }

    /**
     * Modular adds a logging interceptor instance
     */
    public void addLoggingInterceptor(String tag, HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLogger(logger, tag));
        loggingInterceptor.setLevel(level);
        // The interceptor is built either way but is added only when the session enables logging;
        // otherwise the tag and level have no effect.
        if (debugConfig.isLoggingEnabled()) {
            addInterceptor(loggingInterceptor);
        }
    }

    public void addCoreInterceptor() {
        DefaultNetworkSession sessionInterceptor = new DefaultNetworkSession(logger, debugConfig, serviceConfig);
        addInterceptor(sessionInterceptor);
    }

    /**
     * Adds Stetho's inspector as a network interceptor, so requests show in the Stetho inspector.
     */
    public void addStethoInterceptor() {
        // Registered as a network interceptor, so it runs after all application interceptors and
        // sees each request as it is sent over the connection.
        builder.addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor());
    }

    public void addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
    }

    /**
     * Call this after all other setup, since the client is made from the builder's state at this
     * moment.
     */
    public OkHttpClient build() {
        return new OkHttpClient(builder);
    }

    /**
     * enableRetries, disableRetries and setRetryOnConnectionFailure all set the same flag, so the
     * last call wins.
     */
    public void enableRetries() {
        builder.retryOnConnectionFailure(true);
    }

    public void disableRetries() {
        builder.retryOnConnectionFailure(false);
    }

    public void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        builder.retryOnConnectionFailure(retryOnConnectionFailure);
    }

    /**
     * Modular sets an authenticator backed by the given token provider
     */
    public void setTokenProvider(TokenProvider tokenProvider) {
        // A null provider is only logged, and any authenticator already on the builder stays in
        // place.
        if (tokenProvider != null) {
            TokenAuthenticator tokenAuthenticator = TokenAuthenticator.getInstance(tokenProvider);
            builder.authenticator(tokenAuthenticator);
        } else {
            logger.logInfo("OkHttpClientBuilder", "tokenProvider is null");
        }
    }

    /**
     * Modular sets a cache instance
     */
    public void setCacheDirectory(String cacheDirectory) {
        if (!NetworkUtils.isNullOrEmpty(cacheDirectory)) {
            File cacheDir = new File(cacheDirectory);
            // mkdir creates only the last directory level, so if the parent is missing or creation
            // fails, no cache is set and nothing is logged.
            if (cacheDir.exists() || cacheDir.mkdir()) {
                logger.logInfo("OkHttpClientBuilder", "Cache(%s) added", cacheDirectory);
                okhttp3.Cache cache = new okhttp3.Cache(cacheDir, CACHE_MAX_SIZE);
                builder.cache(cache);
            }
        }
    }

    public void setEmbeddingRules(okhttp3.ConnectionPool embeddingRules) {
        builder.connectionPool(embeddingRules);
    }

    public void setConnectTimeout(long connectTimeout) {
        // The unit is seconds, as for setReadTimeout.
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
    }

    /**
     * Sets the protocols, ignored when the list is empty
     */
    public void setProtocols(List protocols) {
        // An empty list keeps the builder's current protocols; a null list throws
        // NullPointerException here.
        if (!protocols.isEmpty()) {
            builder.protocols(protocols);
        }
    }

    public void setReadTimeout(long readTimeout) {
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
    }

    public void setWriteTimeout(long writeTimeout) {
        logger.logInfo("OkHttpClientBuilder", MultiFunctionAdapter.concatWithLong(writeTimeout, " write time out details - "));
        // Unlike the connect and read timeouts, this value is taken in milliseconds.
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
    }
}
