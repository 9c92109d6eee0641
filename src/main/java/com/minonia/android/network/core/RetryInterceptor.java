/*
 * Runs an OkHttp request inside one loop that keeps going while the session reports being online,
 * and handles two kinds of retry. Connection retries happen when no response arrived and the
 * unshown RetryState still allows another try. HTTP retries happen when a response arrived but its
 * status is one RetryState marks as retryable. RetryState holds the request, the last response,
 * the last exception and both attempt counters across passes. The NetworkSession is read for
 * online state and blocked domains, and a peer-verification failure adds a domain to it. If the
 * session goes offline before any pass, the call fails with code 57.
 */
package com.minonia.android.network.core;

import com.minonia.android.network.exceptions.NetworkException;
import com.minonia.android.network.exceptions.OperationException;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.utils.NetworkUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor
{
    /**
     * Logger, retry settings and session are shared by every call through this interceptor; all
     * per-call state lives in the RetryState built at the top of intercept.
     */
    final NetworkLogger logger;
    final NetworkConfig retryPolicy;
    final NetworkSession networkHandler;

    public RetryInterceptor(NetworkLogger logger, NetworkSession networkEventHandler, NetworkConfig retryPolicy) {
        this.logger = logger;
        this.networkHandler = networkEventHandler;
        this.retryPolicy = retryPolicy;
    }

   @Override
    public final Response intercept(Chain chain) throws IOException {

       logger.logInfo("RetryInterceptor", "RetryInterceptor Called with %s", chain.request().url().toString());
       // One RetryState per call, so attempt counters start fresh for each intercepted request.
       RetryState retryState = new RetryState(logger, retryPolicy, chain.request());

       while (networkHandler.isOnline()) {

            // Once any domain has been blocked by a peer-verification failure, every later pass
            // asks RetryState to check this request's domain, and a rejection is turned into a
            // code 56 failure.
            if(networkHandler.hasBlockedDomains()) {
                try {
                    retryState.checkRestrictedDomain();
                } catch (IOException restricted) {
                    String errorMessage = "Pin Mismatch";
                    int errorCode = 56;
                    logger.logInfo("ConnectionRetryInterceptor", "throwing IOException::OperationException (ErrorCode:%d, ErrorMessage:%s)",
                            errorCode, errorMessage);
                    throw new IOException(new OperationException(errorMessage, errorCode));
                }
            }

            retryState.applyKeepAlive();
            retryState.prepareAttempt();
           retryState.setRunningState(networkHandler.getSessionTag());

            // A response kept by an HTTP-status retry on the previous pass is closed here, so its
            // body and connection are released before the next attempt.
            Response previous = retryState.getLastResponse();
            if (null != previous) {
                previous.close();
            }
            // Clearing the stored response means a failed attempt on this pass leaves it null,
            // which routes control into the connection-retry branch below.
            retryState.setLastResponse(null);

            logger.logInfo("ConnectionRetryInterceptor", "Executing %s (ConnectionRetry attempt:%d)",
                    retryState.getRequest().url(), retryState.getRetryAttempts());
            try {
                Response response = chain.proceed(retryState.getRequest());

                retryState.setLastResponse(response);

            } catch (Exception e) {
                // A cancelled call is recorded as InterruptedIOException("Canceled"), so it is
                // rethrown below instead of being retried.
                if (chain.call() != null && chain.call().isCanceled()) {
                    retryState.setLastException(new InterruptedIOException("Canceled"));
                } else {
                    retryState.setLastException(e);
                }
            }

            Exception exception = retryState.getLastException();

            if (null != exception) {
                logger.logError("ConnectionRetryInterceptor", "Execution failed at %s (ConnectionRetry attempt:%d)",
                        exception, retryState.getRequest().url(), retryState.getRetryAttempts());
                // These exception types end the call at once; any other exception falls through
                // and, with no response stored, is handled as a connection retry.
                if(exception instanceof SSLPeerUnverifiedException) {
                    // The request's host:port authority is added to the session's blocked set, so
                    // later passes and calls fail at the blocked-domain check above.
                    networkHandler.addBlockedDomain(retryState.getRequest().url().url().getAuthority());
                    networkHandler.onNetworkException(56, retryState.getLastException(), retryState.getRequest());
                    throw new IOException(retryState.getLastException());
                } else if (exception instanceof SSLHandshakeException) {
                    throw new IOException(new OperationException(exception, 54));
                } else if (exception.getCause() instanceof NetworkException) {
                    throw (IOException) exception;
                } else if (exception.getCause() instanceof IllegalArgumentException) {
                    throw (IOException) exception;
                } else if (exception.getCause() instanceof InterruptedException) {
                    throw (IOException) exception;
                } else if (exception instanceof InterruptedIOException) {
                    throw (IOException) exception;
                } else if (exception instanceof InterruptedException) {
                    throw new IOException(exception);
                }
            }

            // Set when this pass schedules another one; it also keeps a connection retry from
            // entering the HTTP-status check, and it decides the return at the end of the pass.
            boolean retryConnection = false;
            Response response = retryState.getLastResponse();
            if (null != response) {
                    logger.logInfo("ConnectionRetryInterceptor", "Execution succeeded at %s (ConnectionRetry attempt:%d)",
                            retryState.getRequest().url(), retryState.getRetryAttempts());
            } else if (retryState.canRetry()) {
                try {
                    Thread.sleep(retryPolicy.getRetryDelay());
                    retryState.incrementRetryAttempts();
                    retryConnection = true;
                } catch (InterruptedException e) {
                    logger.logError("ConnectionRetryInterceptor", "InterruptedException for request: %s (ConnectionRetry attempt:%d) at:",
                            e, retryState.getRequest().url(), retryState.getRetryAttempts());
                    throw new IOException(e);
                }
            } else {
                // Connection retries are used up, so the call fails, with the last exception
                // attached as the cause.
                IOException e = new IOException(String.format(
                        "Exceeded Maximum ConnectionRetryCount for request: %s (ConnectionRetry attempt:%d, disabled:%b)",
                        retryState.getRequest().url(), retryState.getRetryAttempts(), retryState.isConnectionRetryDisabled()),
                        retryState.getLastException());
                logger.logError("ConnectionRetryInterceptor", "IOException at:", e);
                throw e;
            }

            response = retryState.getLastResponse();
            // Only a response that actually arrived on this pass is checked against the retryable
            // HTTP statuses.
            if (!retryConnection && null != response && retryState.shouldRetryHttpStatus(response.code())){
                    if(retryState.canRetryHttp()){
                        long retryAfterMillis = 0;

                        // Retry-After may be whole seconds or an HTTP date; for example "120"
                        // gives 120000 ms, and a date gives that date minus the current time.
                        String retryAfterString = response.header("Retry-After");
                        if (!NetworkUtils.isNullOrEmpty(retryAfterString)) {
                            try {
                                try {
                                    retryAfterMillis = Integer.parseInt(retryAfterString) * 1000;
                                } catch (NumberFormatException e) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                                    Date dateTime = dateFormat.parse(retryAfterString);
                                    retryAfterMillis = dateTime.getTime() - System.currentTimeMillis();
                                }

                            } catch (Exception e) {
                                // unparsable Retry-After: the computed backoff below is used instead
                            }
                        }

                        logger.logInfo("HttpRetryInterceptor", "ParsedRetryAfterMillis:%d", retryAfterMillis);
                        // no usable Retry-After value, fall back to the computed backoff delay
                        if(0 >= retryAfterMillis){
                            // A missing header, an unparsable one, or a date already in the past
                            // (delay 0 or less) all end up using the computed backoff, which
                            // depends on how many HTTP retries were made.
                            retryAfterMillis = NetworkUtils.computeBackoffDelay(retryState.getHttpRetryAttempts(), retryPolicy.getBackoffMs());
                            logger.logInfo("HttpRetryInterceptor",
                                    "CalculatedRetryAfterMillis:%d", retryAfterMillis);
                        }
                        // the retry delay must not exceed the configured limit
                        if (retryAfterMillis > retryPolicy.getTimeoutMs()) {
                            IOException e = new IOException(String.format(
                                    "Exceeded Maximum HttpRetryDelayLimit 16Seconds (HttpRetryDelay:%d) for request: %s (HttpRetryCount:%d)",
                                    retryAfterMillis, retryState.getRequest().url(), retryState.getHttpRetryAttempts()),
                                    retryState.getLastException());
                            logger.logError("HttpRetryInterceptor", "IOException at:", e);
                            // The caller never gets this response, so it is closed before
                            // throwing.
                            response.close();
                            throw e;
                        }

                        try {
                            // The response stays stored during the wait and is closed at the top
                            // of the next pass.
                            Thread.sleep(retryAfterMillis);
                            logger.logInfo("HttpRetryInterceptor",
                                    "HttpRetry (HttpRetry attempt:%d) initiated for Request(%s)",
                                    retryState.getHttpRetryAttempts(), retryState.getRequest().url());
                            retryState.incrementHttpRetryAttempts();
                            retryConnection = true;

                        } catch (InterruptedException e) {
                            logger.logError("HttpRetryInterceptor",
                                    "InterruptedException for request: %s (HttpRetry attempt:%d) at:",
                                    e, retryState.getRequest().url(), retryState.getHttpRetryAttempts());
                            throw new IOException(e);
                        }

                    } else {
                        // HTTP retries are used up; the response is closed and the call fails even
                        // though a response exists.
                        IOException e = new IOException(String.format(
                                "Exceeded Maximum HttpRetryCount for request: %s (HttpRetry attempt:%d)",
                                retryState.getRequest().url(), retryState.getHttpRetryAttempts()),
                                retryState.getLastException());
                        logger.logError("HttpRetryInterceptor", "IOException at:", e);
                        response.close();
                        throw e;
                    }

            }
            if(!retryConnection){
                // Reached both for responses whose status needs no retry and for retryable ones
                // handled above; no retry was scheduled, so the caller gets the response as it is.
                return retryState.getLastResponse();
            }

        }

       // Reached only when isOnline is false at the start of a pass, either before the first
       // attempt or after a retry wait.
       String errorMessage = "No Network to perform call";
       int errorCode = 57;
       logger.logInfo("ConnectionRetryInterceptor", "throwing IOException::OperationException (ErrorCode:%d, ErrorMessage:%s)",
               errorCode, errorMessage);
       throw new IOException(new OperationException(errorMessage, errorCode));
    }


 }
