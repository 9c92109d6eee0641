/*
 * Interceptor that resends a request after an IOException, up to a number of extra attempts chosen
 * by HTTP method. Before the loop it reads and removes two internal "nrp#" headers, so the server
 * never receives them. One lets the call through even when domains are blocked, and the other
 * forces "Connection: close" on retries. Each attempt first checks that the session is online and
 * no domain is blocked. TLS failures are reported to the session and end the call at once. When
 * attempts run out, the call fails with a fixed message that the retry loop also recognises.
 */
package com.minonia.android.network.fallback;

import com.minonia.android.network.core.NetworkConfig;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.network.exceptions.NetworkException;
import com.minonia.android.network.exceptions.OperationException;
import com.minonia.android.network.utils.NetworkLogger;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class FallbackConnectionRetryInterceptor implements Interceptor {

    protected final NetworkLogger logger;
    protected final NetworkSession networkHandler;
    protected final NetworkConfig retryPolicy;

    public FallbackConnectionRetryInterceptor(NetworkLogger logger, NetworkSession networkHandler, NetworkConfig retryPolicy) {
        this.logger = logger;
        this.networkHandler = networkHandler;
        this.retryPolicy = retryPolicy;
    }

    /**
     * An IllegalArgumentException from the chain is wrapped as an IOException, so executeRequest's
     * catch handles it like any other I/O failure.
     */
    protected final Response proceedRequest(Request request, RealInterceptorChain chain) throws IOException {
        try {
            logger.logInfo("FallbackConnectionRetryInterceptor", " proceedRequest invoked ");
            return chain.proceed(request);
        } catch (IllegalArgumentException e) {
            logger.logDebug("FallbackConnectionRetryInterceptor", "proceedRequest failed with IllegalArgumentException");
            throw new IOException(e);
        }
    }

    protected final Response executeRequest(Request request, RealInterceptorChain chain) throws IOException, InterruptedException{

        int retryCount = 0;

        String requestMethod = request.method();

        // The loop runs with retryCount from 0 to maxRetries, so there are up to maxRetries + 1
        // attempts; for example GET with 2 retries makes 3 attempts. Methods other than GET and
        // POST get 2 attempts.
        int maxRetries = 1;
        if(requestMethod.equals("GET")) {
            maxRetries = retryPolicy.getRetriesOnGet();
        } else if(requestMethod.equals("POST")) {
            maxRetries = retryPolicy.getRetriesOnPost();
        }
        long retryDelay = retryPolicy.getRetryDelay();
        // Placeholder cause, used only if the loop body never runs.
        Exception lastException = new OperationException("Unknown error");

        boolean isNetworkActivityBlocked = false;
        // A value of "true" lets the request pass the blocked-domain precondition; any value of
        // the header is removed before sending.
        if(null != request.header("nrp#network_recovery")) {
            isNetworkActivityBlocked = "true".equals(request.header("nrp#network_recovery"));
            logger.logInfo("FallbackConnectionRetryInterceptor", "executeRequest invoked INTERCEPTOR_ID TestPing:%b", isNetworkActivityBlocked);
            Request.Builder retryRequest = new Request.Builder(request);
            retryRequest.removeHeader("nrp#network_recovery");
            request = retryRequest.build();
        }

        // When enabled, the header is removed, and every retry after a failed attempt is sent with
        // "Connection: close".
        boolean isHybridRetryEnabled = null != request.header("nrp#hybrid_keep_alive") ? request.header("nrp#hybrid_keep_alive").equals("true") : false;
        logger.logInfo("FallbackConnectionRetryInterceptor", "executeRequest invoked isHybridRetryEnabled:%b", isHybridRetryEnabled);
        if(isHybridRetryEnabled) {
            Request.Builder retryRequest = new Request.Builder(request);
            retryRequest.removeHeader("nrp#hybrid_keep_alive");
            request = retryRequest.build();
        }

        while (retryCount <= maxRetries) {

            try {
                // The precondition check runs inside the try, so its offline failure and the
                // blocked-domain failure below both go through the same catch classification as
                // failures from the network.
                if(isPreConditionMet(isNetworkActivityBlocked)) {
                    logger.logInfo("FallbackConnectionRetryInterceptor", "executing %s (attempt:%d)", request.url(), retryCount);
                    return proceedRequest(request, chain);
                } else {
                    logger.logInfo("FallbackConnectionRetryInterceptor", "executeRequest failed with isNetworkActivityBlocked True");
                    IOException ex = new IOException(new OperationException("Pin Mismatch", 56));

                    throw ex;
                }
            } catch (IOException ex) {
                lastException = ex;

                // A handshake failure is reported to the session with code 54 and thrown without a
                // retry.
                if(lastException instanceof SSLHandshakeException) {
                    logger.logInfo("FallbackConnectionRetryInterceptor", "SSLHandshakeException:%s", lastException);
                    networkHandler.onNetworkException(54, lastException, request);
                    throw new IOException(new OperationException(lastException.getMessage(), 54));
                } else if (lastException instanceof SSLPeerUnverifiedException) {
                    logger.logInfo("FallbackConnectionRetryInterceptor", "executeRequest failed with SSLPeerUnVerifiedException");
                    logger.logDebug("FallbackConnectionRetryInterceptor", "%s for request=%s", lastException.getClass(), request.url());
                    // As in RetryInterceptor, the failing authority is added to the session's
                    // blocked set, so later requests fail the precondition unless they carry the
                    // recovery header.
                    networkHandler.addBlockedDomain(request.url().url().getAuthority());
                    networkHandler.onNetworkException(56, lastException, request);
                    throw new IOException(new OperationException(lastException.getMessage(), 56));
                }else if (lastException.getCause() instanceof NetworkException) {
                    logger.logError("FallbackConnectionRetryInterceptor", "Client thrown exception not to retry:", lastException);
                    throw ex;
                } else if (new String("exceeded maximum retry count or value for request: " + request.url()).equals(lastException.getMessage())) {
                    logger.logError("FallbackConnectionRetryInterceptor", "Client thrown exception not to retry:", lastException);
                    throw ex;
                } else {
                    // Any other IOException is logged and the loop goes on to the next attempt.
                    logger.logError("FallbackConnectionRetryInterceptor", "IOException(attempt:%d) at:", ex, retryCount);
                }
            }

            // Rebuilt after every failed attempt; removing the header first keeps a single
            // Connection value.
            if(isHybridRetryEnabled) {
                Request.Builder retryRequest = new Request.Builder(request);
                retryRequest.removeHeader("Connection");
                retryRequest.addHeader("Connection", "close");
                request = retryRequest.build();
            }

            retryCount++;
            // Sleeps only between attempts, never after the last one, and not at all when the
            // delay is 0 or less.
            if (retryCount <= maxRetries && 0 < retryDelay) {
                Thread.sleep(retryDelay);
            }
        }
        logger.logDebug("FallbackConnectionRetryInterceptor", "exceeded max attempts for exception for:", lastException.getMessage());
        logger.logDebug("FallbackConnectionRetryInterceptor", "throwing IOexception to caller");
        // The text must stay the same as the string compared in the catch above and the one
        // FallbackHttpRetryInterceptor throws.
        throw new IOException("exceeded maximum retry count or value for request: " + request.url(), lastException);
    }

    /**
     * Throws code 57 when offline. Otherwise it returns true if no domain is blocked, or if the
     * caller passed the recovery flag to get around the block.
     */
    final boolean isPreConditionMet(boolean networkConnectionsBlocked) throws IOException{
        if(!networkHandler.isOnline()) {
            logger.logInfo("FallbackConnectionRetryInterceptor", "No Network to perform call, throwing exception");
            throw new IOException(new OperationException("No Network to perform call", 57));
        }

        boolean isPreConditionForNetworkCallMet = false;

        if (!networkHandler.hasBlockedDomains() || networkConnectionsBlocked) {
            isPreConditionForNetworkCallMet = true;
        }

        logger.logInfo("FallbackConnectionRetryInterceptor", "isPreConditionForNetworkCallMet with  networkEventHandler not null:%b", isPreConditionForNetworkCallMet);

        return isPreConditionForNetworkCallMet;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Requires the chain to be a RealInterceptorChain; any other chain type fails with
        // ClassCastException.
        Request request = ((RealInterceptorChain) chain).request();

        try {
            logger.logInfo("FallbackConnectionRetryInterceptor", " core invoked %s", request.url().toString());
            return executeRequest(request, (RealInterceptorChain) chain);
        } catch (InterruptedException e) {
            // An interrupted retry sleep is turned into an IOException that carries only the text
            // of the InterruptedException.
            throw new IOException(e.toString());
        }
    }
}
