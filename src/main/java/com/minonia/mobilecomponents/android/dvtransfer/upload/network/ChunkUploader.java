/*
 * Sends one content chunk as a multipart request and turns the HTTP status into a returned body, a
 * retry or a DvtException. uploadChunk makes at most two attempts. The paused flag, set by pause
 * and cleared by resume, is checked at the start of each attempt and again before the 400 retry.
 * The cancelled flag, set by cancel, is checked once a response arrives and again before progress
 * is reported. Only a 201 reports progress through the callback.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.network;

import android.content.Context;

import androidx.appcompat.app.h;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.OkHttp.OkHttpRequestBuilder;
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads given chunk content.
 */

public final class ChunkUploader {

    private static final String TAG = "a";

    private final Logger2 logger;

    private final ServiceUnavailableHandler unavailableHandler;

    private final OkHttpRequestBuilder okHttpClient;

    private final DvtTransferSettings transferHelper;

    private final Context context;

    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory apiProvider;

    private final ResponseErrorParser responseParser;

    /**
     * While set, uploadChunk returns null before sending anything.
     */
    private boolean paused = false;

    /**
     * Never reset in this class, so once cancel is called every later uploadChunk still sends its
     * request but returns null after it completes.
     */
    private boolean cancelled = false;

    public ChunkUploader(Logger2 logger,
                         Context context,
                         DvApiModule_ProvideDvApi$dvapi_releaseFactory apiProvider,
                         OkHttpRequestBuilder okHttpClient,
                         DvtTransferSettings transferHelper,
                         ServiceUnavailableHandler unavailableHandler,
                         ResponseErrorParser responseParser) {
        this.logger = logger;
        this.context = context;
        this.apiProvider = apiProvider;
        this.okHttpClient = okHttpClient;
        this.unavailableHandler = unavailableHandler;
        this.responseParser = responseParser;
        this.transferHelper = transferHelper;
    }

    /**
     * Sends a cancel signal to the arranged and currently running operations.
     */
    public void cancel() {
        logger.debug(TAG, "cancel[0x%h]", this);
        this.cancelled = true;
    }

    /**
     * Runs attempt 0 and then attempt 1. Worked cases: a 403 followed by a 201 returns the second
     * body after reporting progress. A 400 with error code 2216 on both attempts throws
     * DvtException(400) on the second attempt, because only the first may retry. A socket timeout
     * leaves the loop at once and returns the body stored by an earlier attempt, which is null on
     * the first attempt.
     */
    public ChunkBody uploadChunk(ContentCreateRequestOkHttp chunkRequest, TransportCallback callback) throws DvtException {
        ChunkBody response = null;
        for (int i = 0; i < 2; i++) {
            if (paused) {
                logger.debug(TAG, "create(): retry not necessary, paused already");
                return null;
            }
            // The long chunk size is narrowed to int. The same value is reported to the callback
            // as progress on success.
            final int chunkSize = (int) chunkRequest.getChunkSize();
            logger.debug(TAG, "create new entity for chunk size %d", chunkSize);
            logger.debug(TAG, "create HttpPost");

            MultipartBody body = okHttpClient.buildMultipartBody(chunkRequest, chunkSize);
            String url = okHttpClient.getContentUrl();
            HashMap<String, String> headers = okHttpClient.buildHeaders();

            logger.debug(TAG, "prepare http");
            // The API object is fetched from its provider again on every attempt.
            Call<ChunkBody> requestCall = apiProvider.get().sendChunk(url, headers, body);

            Response<ChunkBody> execute = null;
            try {
                logger.debug(TAG, "execute()...");
                execute = requestCall.execute();
                if (execute == null) {
                    logger.warn(TAG, "< create(): response == null, throwing ERR_CONN ModelException");
                    throw new DvtException("err_conn");
                }
                logger.debug(TAG, "response is not null and response code is = %d", execute.code());
                response = execute.body();

                // Checked only after the request has completed, so a cancelled upload still
                // transmits the chunk but hands back null instead of its body.
                if (cancelled) {
                    logger.debug(TAG, "< create(): aborted");
                    return null;
                }
            } catch (SocketTimeoutException e) {
                logger.error(TAG, "SocketTimeoutException, retry this chunk! %s", e);
                break;
            } catch (IOException e) {
                logger.error(TAG, "< create(): failed", e);
                throw new DvtException("err_io", e.getMessage());
            } finally {
                logger.verbose(TAG, "forced garbage collection");
                // Runs after every attempt, whether it returned, threw or broke out of the loop.
                System.gc();
            }

            // Reached only after execute returned a non-null response; a timeout breaks out and
            // any other IOException throws before this point.
            int code = execute.code();
            logger.debug(TAG, "response code %d", code);
            switch (code) {
            case HttpURLConnection.HTTP_OK: {
                transferHelper.logChunkResponseEvent();
                // 200 logs the chunk-response debug event and is then reported as an exception carrying 200.
                throw new DvtException(HttpURLConnection.HTTP_OK);
            }

            case HttpURLConnection.HTTP_CREATED: {
                // Progress for the whole chunk size is reported only when the upload is not
                // cancelled and a callback exists; a null callback just skips reporting.
                synchronized (this) {
                    if (!cancelled && callback != null) {
                        callback.onProgress(chunkSize);
                    }
                }

                return response;
            }

            case HttpURLConnection.HTTP_BAD_REQUEST: {
                boolean is1stAttempt = i < 1;

                // A retry needs all three conditions: the parsed error code equals 2216, the
                // uploader is not paused, and this is the first attempt.
                if ("2216".equals(responseParser.getErrorCode(execute)) && !paused && is1stAttempt) {
                    logger.debug(TAG, h.i(i, "retrying for Http 400/2216 error code , retry attempt :"));
                    continue;
                }
                throw new DvtException(code);
            }

            case HttpURLConnection.HTTP_FORBIDDEN: {
                // True on the second and last attempt. On the first attempt, the continue below
                // sends the chunk again.
                boolean is3rdAttempt = i == 1;
                if (is3rdAttempt) {
                    logger.warn(TAG, "< create(): no more retries");
                    throw new DvtException(code);
                }
             } continue; // Retry

            case HttpURLConnection.HTTP_NOT_FOUND: {
                throw new DvtException(code);
            }

            default: {
                // Every other status goes to the unavailable handler, and the body is returned
                // whether or not the handler dealt with the code.
                if (!unavailableHandler.handleUnavailableCode(context, code, execute.headers())) {
                    logger.info(TAG, "unsupported HTTP code");
                }
                return response;
             }
            }
        }

        // Reached only through the socket-timeout break, because every status on the second
        // attempt either returns or throws.
        return response;
    }

    /**
     * Pauses the sync operation.
     */
    public void pause() {
        logger.debug(TAG, "onPaused[0x%h]", this);
        paused = true;
    }

    /**
     * Resumes the sync operation.
     */
    public void resume() {
        logger.debug(TAG, "onResumed[0x%h]", this);
        // Only clears the flag. A call that already returned null because of the pause is not
        // restarted.
        if (paused) {
            paused = false;
        }
    }

}
