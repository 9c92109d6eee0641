/*
 * Retry bookkeeping for one request handled by the interceptor. On construction it moves every
 * header whose name contains "nrp#" out of the request and into a private map, so these control
 * flags are absent from the request it hands out but still switch features: disabling connection
 * retries, HTTP status retries, network recovery and hybrid keep-alive. Connection retries are
 * counted against the limit for the method, and HTTP retries against maxRetries. A single slot
 * keeps the last exception or response. Header rewrites replace the stored request with a rebuilt
 * copy.
 */
package com.minonia.android.network.core;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.wrapper.okhttp.OkHttpRequestBuilder;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds and tracks the current state of a network request handled by the interceptor.
 * <p>
 * Encapsulates request details, retry attempts, and response information.
 */
final class RetryState {

    private final NetworkLogger logger;
    private final NetworkConfig config;

    private Request request;
    private int retryAttempts = 0;
    private int httpRetryAttempts = 0;
    /**
     * Holds the last Exception or the last Response, never both; each typed getter returns null
     * when the slot has the other kind.
     */
    private Object lastResult;

    private HashMap<String, String> nrpHeaders = new HashMap<>();

    RetryState(NetworkLogger logger, NetworkConfig config, Request initialRequest) {
        this.logger = logger;
        this.config = config;

        OkHttpRequestBuilder builder = new OkHttpRequestBuilder(logger, initialRequest);
        for (final String name : initialRequest.headers().names()) {
            // Matching uses contains, so a name such as "x-nrp#foo" is stripped too; for a
            // repeated header only the value that header() returns is kept.
            if (name.contains("nrp#")) {
                nrpHeaders.put(name, initialRequest.header(name));
                builder.removeHeader(name);
            }
        }
        this.request = builder.build();

    }

    boolean canRetry() {
        // The limit comes from the current request's method. For example, with retriesOnPost 2 a
        // POST may retry at 0 and 1 attempts and stops at 2; the disable flag blocks retries
        // whatever the count.
        return !isConnectionRetryDisabled() && retryAttempts < config.getRetriesFor(request.method());
    }

    boolean canRetryHttp() {
        // With maxRetries left at the builder's default of 0, this is never true.
        return httpRetryAttempts < config.getMaxRetries();
    }

    boolean isConnectionRetryDisabled() {
        return nrpHeaders.containsKey("nrp#connection_retry_disabled");
    }

    int getRetryAttempts() {
        return retryAttempts;
    }

    Exception getLastException() {
        return (lastResult instanceof Exception) ? (Exception) lastResult : null;
    }

    int getHttpRetryAttempts() {
        return httpRetryAttempts;
    }

    Request getRequest() {
        return request;
    }


    Response getLastResponse() {
        return (lastResult instanceof Response) ? (Response) lastResult : null;
    }

    void incrementRetryAttempts() {
        retryAttempts++;
    }

    void incrementHttpRetryAttempts() {
        httpRetryAttempts++;
    }

    boolean shouldRetryHttpStatus(int returnCode) {
        // Needs both the opt-in header and a configured code; for example, 503 qualifies only if
        // it was passed to addRetryStatusCodes and the request carried nrp#http_retry_enabled.
        return nrpHeaders.containsKey("nrp#http_retry_enabled") &&
                config.getRetryStatusCodes().contains(returnCode);
    }

    boolean isNetworkRecoveryEnabled() {
        return nrpHeaders.containsKey("nrp#network_recovery");
    }

    void prepareAttempt() {
        // An exception from the previous pass does not carry over into the next attempt; a
        // previous response stays so the interceptor can close it.
        if (lastResult instanceof Exception) {
            lastResult = null;
        }
    }

    void setLastException(Exception e) {
        lastResult = e;
    }

    void setLastResponse(Response response) {
        lastResult = response;
    }

    void setRunningState(String runningState) {
        // An empty state leaves the request unchanged, and a non-empty state rebuilds it only when
        // the value differs, so repeating the same state creates no new request; runningState must
        // be non-null.
        if (runningState.isEmpty()) return;

        String currentState = request.header("X-Application-Running-State");
        if (!runningState.equals(currentState)) {
            OkHttpRequestBuilder builder = new OkHttpRequestBuilder(logger, request);
            builder.addValidHeader("X-Application-Running-State", runningState);
            request = builder.build();
        }
    }

    void applyKeepAlive() {
        // The Connection header is switched to close only on a retry (attempts above 0) of an
        // opted-in request that asked for keep-alive; the first attempt keeps its value.
        if (nrpHeaders.containsKey("nrp#hybrid_keep_alive") &&
                (retryAttempts > 0) &&
                ("keep-alive".equals(request.header("Connection")))) {
            OkHttpRequestBuilder builder = new OkHttpRequestBuilder(logger, request);
            builder.addValidHeader("Connection", "close");
            request = builder.build();
        }
    }

    void checkRestrictedDomain() throws IOException {
        HttpUrl url = request.url();
        // getAuthority includes any port, so an entry "example.com" does not match
        // "example.com:8443". The failure is thrown as an IOException, so code that handles I/O
        // failures also catches it.
        if (config.getBlockedDomains().contains(url.uri().getAuthority())) {
            throw new IOException(new IllegalArgumentException( "Restricted Domain Url (" + url + ")"));
        }
    }
}
