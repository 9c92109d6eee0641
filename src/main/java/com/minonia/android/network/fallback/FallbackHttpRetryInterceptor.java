/*
 * Adds status-based retries on top of the connection retries of its parent, but only for requests
 * whose "nrp#http_retry_enabled" header is "true". For those, the parent's intercept produces a
 * first response, and processRequest then examines it. It returns successes and 401 as they are,
 * waits and resends on 503 or on 408 with Retry-After, and calls itself on each new response.
 * Statuses in the configured list but outside those cases get one immediate resend. A shared
 * Random adds up to one second of jitter to the computed backoff.
 */
package com.minonia.android.network.fallback;

import com.minonia.android.network.core.NetworkConfig;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.network.utils.NetworkLogger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class FallbackHttpRetryInterceptor extends FallbackConnectionRetryInterceptor {

    private final Random random = new Random();

    public FallbackHttpRetryInterceptor(NetworkLogger logger, NetworkSession networkHandler, NetworkConfig retryPolicy) {
        super(logger, networkHandler, retryPolicy);
    }

    protected final Response processRequest(final Request request, final RealInterceptorChain chain, final Response res, int retryCount) throws IOException, InterruptedException {

        logger.logInfo("FallbackHttpRetryInterceptor", " processRequest invoked ");
        Response response = res;
        boolean canRetry;

        // Successes and 401 are final and never retried.
        if (response.isSuccessful() || 401 == response.code()){
            logger.logInfo("FallbackHttpRetryInterceptor", response.toString());
            return response;
        }
        boolean retry = false;
        boolean isResponseSuccess = response.isSuccessful();
        if(!isResponseSuccess) {
            //Only retry on temporary failures
            if (503 == response.code() || (408 == response.code() && response.header("Retry-After") != null)) {
                retry = true;
            }
        }

        long retryAfterMillis = 0;

        // A status listed in the configured retry codes is also resent even when it is not 503 or
        // 408 with Retry-After.
        if (retry || (retryPolicy.getRetryStatusCodes() != null && retryPolicy.getRetryStatusCodes().contains(response.code()))) {

            Request retryRequest;
            // The request attached to the latest response is preferred, and the stripped request
            // passed in is used only when there is none.
            if (null != response.request()) {
                logger.logInfo("FallbackHttpRetryInterceptor", "Taking request from latest response: %s", response.request().toString());
                retryRequest = response.request();
            } else {
                retryRequest = request;
            }

            if (503 == response.code() || (408 == response.code() && null != response.header("Retry-After"))) {
                logger.logInfo("FallbackHttpRetryInterceptor", " calculateDelay ");
                if(503 == response.code() && response.header("Retry-After") == null){
                    double base = 2.0;

                    long backoffSeconds = retryPolicy.getBackoffMs()/1000;

                    // The backoff is cut to whole seconds; for example 2000 ms at retryCount 1
                    // gives 2 × 2 × 1000 = 4000 ms plus 0–1000 ms of jitter, and 1500 ms at
                    // retryCount 1 gives 1 × 2 × 1000 = 2000 ms plus jitter.
                    retryAfterMillis = backoffSeconds * (int) Math.pow(base, retryCount) * 1000 + random.nextInt(1001);

                } else if (503 == response.code() || (408 == response.code() && response.header("Retry-After") != null)){

                    String retryAfterString = response.header("Retry-After");
                    logger.logInfo("FallbackHttpRetryInterceptor", " getRetryAfterMillis ", retryAfterString);

                    if (retryAfterString != null && !retryAfterString.isEmpty()) {
                        try {
                            // Whole seconds first, for example "30" gives 30000 ms, then an HTTP
                            // date; a date in the past gives a negative delay.
                            retryAfterMillis = Integer.parseInt(retryAfterString) * 1000;
                        } catch (NumberFormatException e) {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                                Date dateTime = dateFormat.parse(retryAfterString);
                                retryAfterMillis = dateTime.getTime() - System.currentTimeMillis();
                            } catch (ParseException ex) {
                                // unparsable date: retry without delay
                            }
                        }
                    }
                }


                logger.logInfo("FallbackHttpRetryInterceptor", " isRetryingToContinue retryAfterMillis : %d ", retryCount);

                // A 503 without Retry-After is limited only by getMaxRetries. The other cases also
                // need a delay of at most 16000 ms, and when getMaxRetries is below 1 they allow
                // only retryCount 1. Since intercept starts at 1, a maximum of 3 allows retries at
                // counts 1 and 2.
                if (503 == response.code() && response.header("Retry-After") == null) {
                    canRetry = retryPolicy.getMaxRetries() > retryCount;
                } else {
                    if (1 > retryPolicy.getMaxRetries()) {
                        canRetry = 16000 >= retryAfterMillis && 2 > retryCount;
                    } else {
                        canRetry = 16000 >= retryAfterMillis && retryPolicy.getMaxRetries() > retryCount;
                    }
                }

                if (canRetry) {
                    if (0 < retryAfterMillis) {
                        // A zero or negative delay, such as a past date or a failed parse, resends
                        // at once.
                        Thread.sleep(retryAfterMillis);
                    }

                    response.close();
                    response = proceedRequest(retryRequest, chain);
                    // The new response goes through the same checks with the count raised by one,
                    // so the chain of resends ends at the limits above.
                    return processRequest(retryRequest, chain, response, retryCount + 1);
                } else {
                    // Uses the same text as the parent's final failure message for this URL.
                    throw new IOException("exceeded maximum retry count or value for request: " + retryRequest.url());

                }
            } else {
                // A configured status outside the 503/408 cases gets exactly one resend, and that
                // response is returned without further checks.
                response.close();
                return proceedRequest(retryRequest, chain);
            }
        }
        logger.logInfo("FallbackHttpRetryInterceptor", response.toString());
        return response;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request request = ((RealInterceptorChain) chain).request();

        logger.logInfo("FallbackHttpRetryInterceptor", " HttpRetryInterceptor invoked");

        boolean isRetryingEnabled = "true".equals(request.header("nrp#http_retry_enabled"));
        if(isRetryingEnabled) {
            try {
                Request.Builder retryRequest = new Request.Builder(request);
                retryRequest.removeHeader("nrp#http_retry_enabled");
                request = retryRequest.build();
                Response response = super.intercept(chain);
                // Counting starts at 1, which sets both the first backoff exponent and the first
                // limit check.
                return processRequest(request, (RealInterceptorChain) chain, response, 1);

            } catch (InterruptedException e) {
                // An interrupted retry sleep becomes an IOException that carries only the text of
                // the InterruptedException.
                throw new IOException(e.toString());
            }
        } else {
            return super.intercept(chain);
        }
    }

}
