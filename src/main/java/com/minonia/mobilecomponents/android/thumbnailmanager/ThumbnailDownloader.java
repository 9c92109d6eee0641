/*
 * Downloads one thumbnail image over HTTP and exposes it as an InputStream. getStream checks
 * network permission and releases any earlier response. It then builds a request through the
 * UrlRequest factory and RequestBuilder, executes it synchronously and returns the body stream,
 * unwrapping gzip when needed. open acts as cancellation: it sets the cancelled flag and cancels
 * the in-flight call, and getStream checks that flag between steps. close releases the body stream
 * and response. The flag and the call are volatile, so a cancel made on another thread is seen by
 * getStream.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.RequestBuilder;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.UrlRequest;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.exception.ThumbnailException;
import com.minonia.mockable.java.util.zip.MockableZip;
import com.minonia.syncdrive.android.image.network.StreamSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Request;

public final class ThumbnailDownloader implements StreamSource {

    public static final String TAG = StreamSource.class.getName();
    /**
     * Set only by open and never cleared, so once cancelled, every later getStream on this
     * instance returns null before any request is sent.
     */
    volatile Boolean cancelled = Boolean.FALSE;
    /**
     * Holds either the raw body stream or its GZIP wrapper; close closes whichever is current.
     */
    InputStream responseStream;
    private final Logger2 logger;
    private final UrlRequest.Factory requestFactory;
    private final RequestBuilder thumbnailModel;
    private final javax.inject.Provider<String> userAgentProvider;
    private final MockableZip zipHelper;
    private final String imageUrl;
    private final ReachabilityMonitor reachabilityChecker;
    private final NetworkManager networkClient;
    private final boolean forceNetwork;
    private volatile Call call;
    private Response response;
    private ThumbnailConfig imageOptions;

    public ThumbnailDownloader(Logger2 logger, UrlRequest.Factory requestFactory, RequestBuilder thumbnailModel,
            javax.inject.Provider<String> userAgentProvider, MockableZip zipHelper, String imageUrl,
            ReachabilityMonitor reachabilityChecker, NetworkManager networkClient, boolean forceNetwork,
            ThumbnailConfig imageOptions) {
        this.logger = logger;
        this.requestFactory = requestFactory;
        this.userAgentProvider = userAgentProvider;
        this.thumbnailModel = thumbnailModel;
        this.zipHelper = zipHelper;
        this.imageUrl = imageUrl;
        this.reachabilityChecker = reachabilityChecker;
        this.networkClient = networkClient;
        this.forceNetwork = forceNetwork;
        this.imageOptions = imageOptions;
    }

    @Nullable
    private InputStream openResponseStream(Response response) throws IOException {
        synchronized (this) {
            // The body is read as a stream, not buffered, and stays open until close.
            this.responseStream = response.body().byteStream();
        }
        String encoding = response.header("Content-Encoding");
        // The comparison ignores case, so "GZIP" also matches; any other encoding is returned raw.
        if (!TextUtils.isEmpty(encoding) && "gzip".equalsIgnoreCase(encoding)) {
            synchronized (this) {
                MockableZip mockableZip = this.zipHelper;
                InputStream is = this.responseStream;
                mockableZip.getClass();
                // The GZIPInputStream constructor reads the gzip header at once, so a malformed
                // body throws IOException here, which getStream logs and maps to null.
                this.responseStream = new GZIPInputStream(is);
            }
        }
        return this.responseStream;
    }

    @Override
    public final void open() {
        // Setting the flag first means a getStream that has not yet created its call stops at its
        // next check, even if call is still null here.
        this.cancelled = Boolean.TRUE;
        Call networkCall = this.call;
        if ((networkCall != null) && (!networkCall.isCanceled())) {
            // Cancelling makes a blocked execute throw IOException, which getStream catches and
            // turns into null.
            networkCall.cancel();
        }
    }

    @Override
    public final InputStream getStream() {
        ThumbnailConfig currentImageOptions = imageOptions;
        logger.debug(TAG, "The Image Url is: %s", imageUrl);
        if (imageUrl == null) {
            return null;
        }
        try {
            if (this.reachabilityChecker.isNetworkAllowed("Any")) {
                // Releases the stream and response from any earlier getStream on this instance
                // before they are overwritten.
                close();

                UrlRequest request = requestFactory.create(imageUrl);
                request.addParam(currentImageOptions.getAccept(), "image/*");
                if (currentImageOptions.isLoggedIn()) {
                    request.addParam("nrp#hybrid_keep_alive", "true");
                }
                Request httpRequest = thumbnailModel.buildRequest(request, forceNetwork);
                // Checked both before and after creating the call, so a cancel that races with
                // setup skips the network request; a cancel after execute has started is handled
                // by Call.cancel in open.
                if (cancelled) {
                    return null;
                }
                call = this.networkClient.getOkHttpClient(285212672).newCall(httpRequest);
                if (cancelled) {
                    return null;
                }

                response = call.execute();
                // isSuccessful covers codes 200 to 299. A 404, for example, closes the response,
                // logs the code and returns null.
                if (response.isSuccessful()) {
                    return openResponseStream(response);
                }
                close();
                logger.warn(TAG, "There was a problem retrieving an image. Response code: %s",
                        response.code());
                return null;
            }
            logger.verbose(TAG, "There's not network connection, therefore the image cannot be retrieved.");
            return null;
        } catch (ThumbnailException|IOException e) {
            logger.error(TAG, "Exception during ImageDownload", e);
        }
       return null;
    }

    @Override
    public final void close() {
        // The null check makes close harmless before any download or after a failed one.
        if (responseStream != null) {
            try {
                synchronized (this) {
                    responseStream.close();
                }
            } catch (IOException e) {
                logger.error(TAG, "There was a problem closing the input stream retrieve from the response.", e);
            }
        }
        Response localResponse = response;
        if (localResponse != null) {
            // Closing the response releases its connection; doing so after the stream has been
            // closed is harmless.
            localResponse.close();
        }
    }
}
