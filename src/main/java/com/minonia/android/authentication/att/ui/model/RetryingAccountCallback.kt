/*
 * Wraps a Retrofit request for a PaiAccount so that network failures and non-success responses are
 * retried a limited number of times at a fixed delay. Each retry is posted to a Handler and
 * re-enqueues a clone of the call with this same instance as callback, so retryCount builds up
 * across all attempts. When the retries run out, a failure goes to model.handleTokenFailure, and
 * the last response either finishes setup and requests tokens or reports error 1008.
 */
package com.minonia.android.authentication.att.ui.model

import android.app.Activity
import android.os.Handler
import com.minonia.android.authentication.att.network.model.PaiAccount
import com.minonia.android.util.Logger2
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RetryingAccountCallback(
    val model: AttTokenProvisioner,
    val activity: Activity,
    private val log: Logger2,
    private val maxRetries: Int,
    private val retryDelayMillis: Long,
) : Callback<PaiAccount> {
    private var retryCount = 0

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so delayed retries
     * run on that thread.
     */
    private val handler = Handler()

    /**
     * Taken at construction so the give-up log reports the total time spent across all attempts.
     */
    private val startTimeNanos = System.nanoTime()

    /**
     * Registers this callback to try again, recursively.
     * Stops once maxRetries retries have been scheduled, in which case this method returns false.
     *
     * @param call the call to retry
     * @return if this call will be retried.
     */
    fun scheduleRetryIfNeeded(call: Call<PaiAccount>): Boolean {
        // Post-increment compares the old count: with maxRetries 2, calls at counts 0 and 1
        // schedule retries, and the third call returns false.
        if (retryCount++ < maxRetries) {
            log.b("f", "scheduleRetryIfNeeded(), retryCount: #%d, retryDelay: %d", retryCount, retryDelayMillis)
            handler.postDelayed(
                {
                    log.b("f", "retry(), call: %s", call)
                    // A Retrofit Call can run only once, so a clone is enqueued; passing this
                    // keeps the shared retry count.
                    call.clone().enqueue(this)
                },
                retryDelayMillis
            )
            return true
        } else {
            log.b(
                "f",
                "scheduleRetryIfNeeded(), no more retry, t: %dms",
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos)
            )
        }
        return false
    }

    override fun onFailure(call: Call<PaiAccount>, t: Throwable) {
        log.d("f", "onFailure(), %d: call: %s", retryCount, call)

        if (scheduleRetryIfNeeded(call)) {
            return
        }

        model.log.a("d", "getAccountCallback().onFailedAfterRetry().onFailure()", t)
        model.handleTokenFailure(t)
    }

    override fun onResponse(call: Call<PaiAccount>, response: Response<PaiAccount>) {
        // Only a non-success status triggers a retry, and once retries are exhausted the last
        // response falls through below.
        val shouldRetry = !response.isSuccessful && response.code() != 200
        if (shouldRetry) {
            if (scheduleRetryIfNeeded(call)) {
                return
            }
        }

        model.log.b("d", "getAccountCallback().onResponseAfterRetry(), response: %s", response)
        // Also reached directly when the first response succeeds, with no retry.
        if (response.isSuccessful) {
            model.attCloudSetup.finishSetup()
            model.requestTokens(activity, "", false)
        } else {
            model.reportError(1008)
        }
    }

}
