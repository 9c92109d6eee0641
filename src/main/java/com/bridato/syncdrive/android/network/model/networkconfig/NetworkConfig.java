/*
 * Holds the settings a network client reads through the NetworkConfiguration interface: timeouts,
 * retry counts and delays, logging, token provider, cache, TLS objects and certificate pins. Each
 * stored value comes from the constructor and its getter returns it unchanged; shouldHandleRetry
 * is the only one a setter can change later. Two getters build fresh objects on every call instead
 * of returning stored ones. getConnectionPool makes a new OkHttp pool, and getCertificatePinner
 * turns the pinned-domain map into a CertificatePinner, calling the overridable log hook for each
 * pin it adds.
 */
package com.bridato.syncdrive.android.network.model.networkconfig;

import lib.cloud.network.config.NetworkConfiguration;
import lib.cloud.network.config.NetworkEventHandler;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.interfaces.TokenProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Network configuration class. Includes all the properties used by the network client.
 */
public class NetworkConfig implements NetworkConfiguration {

  /**
   * Passed to OkHttp's ConnectionPool, where MAX_THREAD is the maximum number of idle connections
   * and MIN_THREAD is the keep-alive duration in minutes.
   */
  private final int MIN_THREAD = 5;
  private final int MAX_THREAD = 15;
  private long connectionTimeout;
  private long readTimeout = -1;
  private long socketTimeout = -1;
  private int maxHttpRetryCount;
  private int maxRetryCountForGet;
  private int maxRetryCountForPost;
  private boolean shouldHandleRetry;
  private long httpRetryDelay;
  private long connectivityRetryDelay;
  private List<Integer> retryOnErrors;
  private boolean isDebug;
  private TokenProvider tokenProvider; 
  private HttpLoggingInterceptor httpLoggingInterceptor;
  private NetworkLogger networkLogger;
  /**
   * Maps each domain to its pin strings; the map is stored as passed, without copying, and is read
   * only when getCertificatePinner runs.
   */
  private final Map<String, List<String>> pinnedDomains;
  private final boolean isPinningEnabled;
  private NetworkEventHandler networkEventHandler;
  private Cache cache;
  private SSLSocketFactory sslSocketFactory;
  private X509TrustManager trustManager;
  
  public NetworkConfig(long connectionTimeout, long readTimeout, int maxHttpRetryCount,
			int maxRetryCountForGet, int maxRetryCountForPost, long httpRetryDelay,
			long connectivityRetryDelay, boolean isDebug, TokenProvider tokenProvider,
			boolean shouldHandleRetry, HttpLoggingInterceptor httpLoggingInterceptor,
			NetworkLogger networkLogger, Map<String, List<String>> pinnedDomains, boolean isPinningEnabled,
			NetworkEventHandler networkEventHandler, Cache cache, SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
	super();
	this.connectionTimeout = connectionTimeout;
	this.readTimeout = readTimeout;
	this.maxHttpRetryCount = maxHttpRetryCount;
	this.maxRetryCountForGet = maxRetryCountForGet;
	this.maxRetryCountForPost = maxRetryCountForPost;
	this.httpRetryDelay = httpRetryDelay;
	this.connectivityRetryDelay = connectivityRetryDelay;
	this.isDebug = isDebug;
	this.tokenProvider = tokenProvider;
	this.shouldHandleRetry = shouldHandleRetry;
	this.httpLoggingInterceptor = httpLoggingInterceptor;
	this.networkLogger = networkLogger;
	this.cache = cache;
	this.pinnedDomains = pinnedDomains;
	this.isPinningEnabled = isPinningEnabled;
	this.networkEventHandler = networkEventHandler;
	this.sslSocketFactory = sslSocketFactory;
	this.trustManager = trustManager;
  }
	

  @Override
  public long getConnectionTimeout() {
    return connectionTimeout;
  }

  @Override
  public int getMaxHttpRetryCount() {
    return maxHttpRetryCount;
  }

  @Override
  public boolean shouldHandleRetry() {
	return shouldHandleRetry;
  }

  @Override
  public long getHttpRetryDelay() {
    return httpRetryDelay;
  }

  @Override
  public int getMaxConnectivityErrorRetryCountForGetRequest() {
    return maxRetryCountForGet;
  }

  @Override
  public int getMaxConnectivityErrorRetryCountForPostRequest() {
	  return maxRetryCountForPost;
  }

  @Override
  public long getConnectivityRetryDelay() {
	return connectivityRetryDelay;
  }

  @Override
  public boolean isDebug() {
	return isDebug;
  }

  @Override
  public TokenProvider getTokenProvider() {
	return tokenProvider;
  }

  /**
   * This is the only setter, so retry handling is the one setting that can change after
   * construction.
   */
  public void setShouldHandleRetry(boolean shouldHandleRetry) {
    this.shouldHandleRetry = shouldHandleRetry;
  }
  
  
  /**
   * Each call returns a new pool holding up to 15 idle connections, each kept alive for 5 minutes;
   * callers that want connections shared must reuse one returned instance.
   */
  @Override
  public ConnectionPool getConnectionPool() {
	  return new ConnectionPool(MAX_THREAD, MIN_THREAD, TimeUnit.MINUTES);
  }
	


@Override
public CertificatePinner getCertificatePinner() {

	CertificatePinner.Builder builder = new CertificatePinner.Builder();
	String domain;
	// Only domains with more than one pin are pinned.
	for (Map.Entry<String, List<String>> entrySet : pinnedDomains.entrySet()) {
		// For example, {"a": [p1], "b": [p1, p2]} yields a pinner with b's two pins and none for
		// a. An empty map yields a pinner that pins nothing, and a null map or a null pin list
		// throws NullPointerException.
		if (entrySet.getValue().size() > 1) {
			    domain = entrySet.getKey();
		 	for (String pin : entrySet.getValue()) {
		 		// log runs before each pin is added, so an override sees every pin in the order it
		 		// is added.
		 		log(domain, pin);
				builder.add(domain, pin);
			}
		}
	}
	return  builder.build();
}

/**
 * Called for every pinned domain and hash; does nothing by default.
 */
protected void log(String domain, String pin) {
}


  /**
   * Independent of getCertificatePinner, which builds its pinner whether or not this flag is true.
   */
  @Override
  public boolean isCertificatePinningEnabled() {
	return isPinningEnabled;
  }


@Override
public NetworkLogger getLogger() {
	return networkLogger;
}


@Override
public NetworkEventHandler getNetworkEventHandler() {
	return networkEventHandler;
}


@Override
public HttpLoggingInterceptor getHttpLoggingInterceptor() {
	return httpLoggingInterceptor;
}

@Override
public Cache getCache() {
	return cache;
}


/**
 * Returns the field's initial -1, since nothing in this class assigns socketTimeout.
 */
@Override
public long getSocketTimeout() {
	return socketTimeout;
}
@Override
public long getReadTimeout() {
	return readTimeout;
}
@Override
public List<Integer> getRetryOnErrors() {
	return retryOnErrors;
}


/**
 * Both TLS objects are returned exactly as passed to the constructor and are null if null was
 * passed.
 */
@Override
public SSLSocketFactory getSslSocketFactory() {
	return sslSocketFactory;
}


@Override
public X509TrustManager getTrustManager() {
	return trustManager;
}
}
