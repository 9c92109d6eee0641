/*
 * Fetches the user's storage usage from the DvApi usage endpoint and keeps it in one Usage object
 * that every method returns or updates. fetchUsage authenticates, requires a short-lived token,
 * runs the request synchronously and turns failures into a ModelException. Saved results also
 * drive the remind-me-later preference, which is cleared when the stored values show that the
 * total storage changed or the used space dropped. refreshUsage zeroes the held values without a
 * network call.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UploadRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

public final class UsageRepository implements UsageProvider {
    /**
     * The tag uses the interface's name, so log lines appear under UsageProvider.
     */
    private static final String LOG_TAG = UsageProvider.class.getSimpleName();

    private final Context context;
    private final AtpAuthSession authManager;
    private final Logger2 logger;
    private final PreferencesApi preferences;

    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    private final ServiceUnavailableHandler serviceUnavailableHandler;
    private final UploadRequestBuilder usageRequestBuilder;

    /**
     * Created once in the constructor; get() returns this same instance each time, and every later
     * update goes through updateUsage on it.
     */
    private Usage usage;

    public UsageRepository(
            final Context context,
            final AtpAuthSession authManager,
            final ServiceUnavailableHandler serviceUnavailableHandler,
            final Logger2 logger,
            final PreferencesApi preferences,
            final DispatcherProvider dispatcherProvider,
            final UploadRequestBuilder usageRequestBuilder,
            final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider) {
        this.context = context;
        this.authManager = authManager;
        this.serviceUnavailableHandler = serviceUnavailableHandler;
        this.logger = logger;
        this.preferences = preferences;
        this.usageRequestBuilder = usageRequestBuilder;
        this.dvApiProvider = dvApiProvider;
        this.usage = new Usage(logger, preferences, dispatcherProvider);
    }

    @Override
    public final Usage fetchUsage(final boolean isRefetch, final Long usageSpace) {
        authManager.authenticate(false, false);
        String shortLivedToken = authManager.getShortLivedToken();
        // A null or empty token ends the call with err_illegalargument before any request is made.
        if (TextUtils.isEmpty(shortLivedToken)) {
            throw sneakyThrow(new ModelException("err_illegalargument"));
        }

        Response<UsageModel> response;
        UsageModel usageModel = null;
        int status = -1;
        try {
            final String userUid = authManager.getUserUid();
            final String usageUrl = usageRequestBuilder.buildUrl(userUid);
            final HashMap<String, String> usageHeaderMap = usageRequestBuilder.getUploadHeaders(usageSpace);

            // dvApiProvider.get() runs on every fetch, and execute() blocks the calling thread.
            response = ((DvApi) dvApiProvider.get()).getUsage(usageUrl, usageHeaderMap).execute();

            status = response.code();
            usageModel = response.body();
        } catch (IOException e) {
            // An IOException keeps its cause as err_io; any other exception becomes err_conn with
            // only its message.
            throw sneakyThrow(new ModelException("err_io", e.getMessage(), e));
        } catch (Exception e) {
            throw sneakyThrow(new ModelException("err_conn", e.getMessage()));
        }

        // A 401 always throws: err_cannot_login on a refetch, otherwise a ModelException that
        // carries the status code.
        if (401 == status) {
            logger.debug(LOG_TAG, "auth failed again: throw exception : " + isRefetch);
            if (isRefetch) {
                throw sneakyThrow(new ModelException("err_cannot_login"));
            }
            throw sneakyThrow(new ModelException(status));
        }

        // Only a refetch consults the 5xx handler. It receives the raw status code and headers and
        // reports whether it dealt with the response.
        if (isRefetch) {

            boolean isHandled = false;

            okhttp3.Response rawResponse = response.raw();
            if (rawResponse != null) {
                int statusCode = rawResponse.code();
                okhttp3.Headers responseHeaders = rawResponse.headers();
                isHandled = serviceUnavailableHandler.handleUnavailableCode(
                        context,
                        statusCode,
                        responseHeaders);
            }
            if (isHandled) {
                logger.debug(LOG_TAG, "5xx error, already handled! %d", status);
                // save unlimited usage data after a handled 5xx error
                UsageModel usageBase = new UsageModel(Long.MAX_VALUE, 0, 0);
                saveUsage(
                        usageBase.getUsedSpace(),
                        usageBase.getAllSpace(),
                        usageBase.getPersonalUsage());
                // Returns early so that no response body is saved over these values.
                return usage;
            }
        }

        // A null body, as Retrofit gives for a non-2xx status other than 401 that the handler did
        // not take, leaves the held usage unchanged.
        if (usageModel != null) {
            saveUsage(
                    usageModel.getUsedSpace(),
                    usageModel.getAllSpace(),
                    usageModel.getPersonalUsage());
        }

        return usage;
    }

    /**
     * Updates the held Usage, then checks the remind-me-later timestamp; a stored 0, the default,
     * means none is set and nothing more happens.
     */
    private void saveUsage(final long usedSpace, final long allSpace, final long personalUsage) {
        usage.updateUsage(usedSpace, allSpace, personalUsage);

        logger.debug(LOG_TAG, "Saving usage: used=%d, all=%d, personalUsage=%d", usedSpace, allSpace, personalUsage);
        if (0 != preferences.getLong2(0, "remind_me_later_time_stamp")) {
            // A stored -1 marks a missing value and skips the comparison. For example, a stored
            // total of 50 and a new total of 100 removes the timestamp and returns.
            long previousAllSpace = preferences.getLong2(-1, "onlineStorageAll");
            if (-1 != previousAllSpace && allSpace != previousAllSpace) {
                logger.debug(LOG_TAG, "storage changed, prev: %d, now: %d, remove remind me later value", previousAllSpace, allSpace);
                preferences.remove("remind_me_later_time_stamp");
                return;
            }
            long storageUsed = preferences.getLong2(-1, "onlineStorageUsed");
            // Only a drop in used space clears the timestamp: with 800 stored as used, 500 now
            // removes it and 900 now keeps it.
            if (-1 == storageUsed || usedSpace >= storageUsed) {
                return;
            }
            logger.debug(LOG_TAG, "free space has increased, previously used: %d > currently used: %d, remove remind me later value", storageUsed, usedSpace);
            preferences.remove("remind_me_later_time_stamp");
        }
    }

    @Override
    public final void refreshUsage() {
        // Zeroes the held values without a request, and the remind-me-later checks in saveUsage do
        // not run.
        usage.updateUsage(0, 0, 0);
    }

    @Override
    public final Usage get() {
        return usage;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...) so the compiler sees the flow end
        // there.
        throw (T) thrown;
    }
}
