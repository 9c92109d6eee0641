/*
 * Lists the settings the network client reads: timeouts, retry limits and delays, token provider,
 * logger and event handler. It also supplies OkHttp pieces: connection pool, cache, certificate
 * pinner, logging interceptor, SSL socket factory and trust manager. Implementations supply every
 * value; the interface holds no defaults.
 */
package lib.cloud.network.config;

import com.minonia.android.network.interfaces.TokenProvider;
import com.minonia.android.network.utils.NetworkLogger;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * All the properties used by the network client.
 */
public interface NetworkConfiguration {

    long getConnectionTimeout();

    int getMaxHttpRetryCount();

    boolean shouldHandleRetry();

    long getHttpRetryDelay();

    /**
     * Connectivity errors have separate retry limits for GET and POST requests, apart from the
     * HTTP retry count above.
     */
    int getMaxConnectivityErrorRetryCountForGetRequest();

    int getMaxConnectivityErrorRetryCountForPostRequest();

    long getConnectivityRetryDelay();

    boolean isDebug();

    TokenProvider getTokenProvider();

    ConnectionPool getConnectionPool();

    CertificatePinner getCertificatePinner();

    /**
     * Pinning has its own on/off flag, separate from the CertificatePinner returned above.
     */
    boolean isCertificatePinningEnabled();

    NetworkLogger getLogger();

    NetworkEventHandler getNetworkEventHandler();

    HttpLoggingInterceptor getHttpLoggingInterceptor();

    Cache getCache();

    long getSocketTimeout();

    long getReadTimeout();

    List<Integer> getRetryOnErrors();

    SSLSocketFactory getSslSocketFactory();

    X509TrustManager getTrustManager();
}
