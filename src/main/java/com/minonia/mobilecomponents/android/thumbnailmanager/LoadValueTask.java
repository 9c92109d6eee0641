/*
 * Runs one thumbnail request as a Callable. call() waits until no equal request is in the shared
 * activeRequests set, claims that slot, runs loadValue, then releases it and wakes the waiting
 * threads. loadValue saves, looks up, builds or deletes a thumbnail through ThumbnailStorage,
 * depending on the request mode and value type, then reports the resulting path or a failure to
 * the request's listener. The shared HashSet serves both as the de-duplication registry and as the
 * monitor for wait/notifyAll, so every access to it happens under its lock.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.exception.ThumbnailException;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/* Loads thumbnail values based on the ValueLoadRequest supplied.
 * 
 * see {@link ValueLoadRequest} */
public final class LoadValueTask implements Callable {
    /**
     * The request this task drives; its state counter and listener are updated as the task
     * progresses.
     */
    private final ValueLoadRequest request;
    /**
     * Shared with other tasks; holds the requests currently running and also serves as their
     * wait/notify monitor.
     */
    private final HashSet activeRequests;
    private final Logger logger;
    /**
     * Concatenated directly with the cache key, so it needs a trailing separator. For example,
     * "/cache/thumbs/" plus key 42 gives "/cache/thumbs/42.jpg".
     */
    private final String outputDir;
    private final LocalThumbnailsFactory localThumbnailsFactory;
    private final ThumbnailStorage storage;
    private final ThreadUtils threadUtils;
    private static final EnumSet NETWORK_LOADED_TYPES = EnumSet.of(ValueType.IMAGE, ValueType.VIDEO);

    public LoadValueTask(ThreadUtils threadUtils, LocalThumbnailsFactory localThumbnailsFactory, Logger logger,
            @Nullable ThumbnailStorage storage, HashSet hashSet, ValueLoadRequest request, String outputDir) {
        this.threadUtils = threadUtils;
        this.storage = storage;
        this.localThumbnailsFactory = localThumbnailsFactory;
        this.logger = logger;
        this.activeRequests = hashSet;
        this.request = request;
        this.outputDir = outputDir;
    }

    /**
     * Called in call()'s finally block, so a request marked 3 after a throw ends as 4 by the time
     * call() returns; other states are left alone.
     */
    final void resetFailedState() {
        AtomicInteger scheduledState = this.request.state;
        if (3 == scheduledState.get()) {
            scheduledState.set(4);
        }
    }

    /**
     * Synchronized on this task instance; the path it computes decides whether the listener gets
     * onLoaded or onFailed.
     */
    private synchronized void loadValue() {
        ValueLoadRequest requestReference = this.request;
        String id = requestReference.getKey();
        String valuePath = null;
        if (ValueRequestMode.SAVE == requestReference.getRequestMode()) {
            String dataUri = requestReference.getSourcePath();
            // The recorded size falls back to the request timestamp when the source path is empty
            // or the file is missing. For example, an existing 2048-byte file records 2048.
            long valueLocation = requestReference.getTimestamp();
            if (!TextUtils.isEmpty(dataUri)) {
                File f = new File(dataUri);
                if (f.exists()) {
                    valueLocation = f.length();
                }
            }
            this.storage.saveThumbnail(requestReference.getPrefix(), id, dataUri, valueLocation);
            valuePath = dataUri;
        } else if (ValueRequestMode.GET == requestReference.getRequestMode()) {
            String imagePath;
            if (ValueType.IMAGE == requestReference.getValueType()
                    || ValueType.IMAGE_FOR_VIDEO == requestReference.getValueType()) {
                ImageValueCheckType previewCheckType = requestReference.getCheckType();
                // PREVIEW_PATH_ONLY and LOCAL_PATH_ONLY each look under one prefix; any other
                // check type tries the preview prefix first and then the image prefix.
                if (ImageValueCheckType.PREVIEW_PATH_ONLY == previewCheckType) {
                    requestReference.usePreviewPrefix();
                    imagePath = this.storage.getThumbnailPath(requestReference.getPrefix(), id).getPath();
                } else if (ImageValueCheckType.LOCAL_PATH_ONLY == previewCheckType) {
                    requestReference.useImagePrefix();
                    imagePath = this.storage.getThumbnailPath(requestReference.getPrefix(), id).getPath();
                    this.logger.debug(ThumbnailCacheManagerImpl.BaseRequest.class.getName(), "File path: %s", imagePath);
                } else {
                    requestReference.usePreviewPrefix();
                    imagePath = this.storage.getThumbnailPath(requestReference.getPrefix(), id).getPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        requestReference.useImagePrefix();
                        imagePath = this.storage.getThumbnailPath(requestReference.getPrefix(), id).getPath();
                    }
                }
                // A non-empty path, or any plain IMAGE request, is passed on as found; only an
                // IMAGE_FOR_VIDEO request with no stored image goes on to build one.
                if (!(TextUtils.isEmpty(imagePath) && ValueType.IMAGE_FOR_VIDEO == requestReference.getValueType())) {
                    valuePath = imagePath;
                } else {
                    // No image stored for the video: build one from the stored video file
                    String dataUri = this.storage.getThumbnailPath(ValueLoadRequest.prefixFor(ValueType.VIDEO), id).getPath();
                    // With no stored video, the lookup result is passed on as is and no thumbnail
                    // is built.
                    if (TextUtils.isEmpty(dataUri)) {
                        valuePath = dataUri;
                    } else {
                        Bitmap bitmap = this.localThumbnailsFactory.createVideoThumbnail(dataUri);
                        if (bitmap != null) {
                            FileOutputStream outputStream = null;
                            File destFile = new File(this.outputDir + requestReference.cacheKey + ".jpg");
                            try {
                                outputStream = new FileOutputStream(destFile);
                                // A false return from compress is turned into an IOException, so
                                // it goes through the same cleanup as a write failure.
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                    throw new IOException();
                                }
                                outputStream.close();
                                imagePath = destFile.getAbsolutePath();
                                // The new JPEG is recorded under the request's current prefix and
                                // key, so later GET requests find it without decoding the video
                                // again.
                                this.storage.saveThumbnail(requestReference.getPrefix(), requestReference.getKey(), imagePath, destFile.length());
                                valuePath = imagePath;
                            } catch (IOException e2) {
                                StreamUtils.closeQuietly(outputStream);
                                destFile.delete();
                            } finally {
                                StreamUtils.closeQuietly(outputStream);
                            }
                        }
                    }
                }
            } else {
                // For other value types, the path is looked up directly under the request's own
                // prefix.
                valuePath = this.storage.getThumbnailPath(requestReference.getPrefix(), id).getPath();
            }
        } else {
            // Any mode other than SAVE or GET deletes; valuePath stays null, so a listener
            // receives onFailed after the delete.
            this.storage.deleteThumbnail(requestReference.getPrefix(), id);
        }
        if (valuePath != null && this.request.getListener() != null) {
            this.request.getListener().onLoaded(this.request, valuePath);
        } else if (this.request.getListener() != null) {
            ThumbnailCacheManager.LoadCallback listener = this.request.getListener();
            new ThumbnailException("operation failed");
            listener.onFailed(this.request);
        } else {
            // With no listener, the result is lost and only a warning is logged.
            this.logger.warn("ContentValues", "load value, listener is null");
        }
    }

    /**
     * Must be called while holding the activeRequests lock; if the request is missing, it logs the
     * set size instead of failing.
     */
    final void removeActiveRequest() {
        Logger logger = this.logger;
        HashSet mActiveRequests = this.activeRequests;
        if (!mActiveRequests.remove(this.request)) {
            Object[] args = new Object[3];
            args[0] = this.request;
            args[1] = Integer.valueOf(mActiveRequests.size());
            mActiveRequests.toArray();
            args[2] = new SuspendedFileLookup(9);
            logger.warn("ContentValues", "requestReference is not remove! %s, mActiveRequests.size: %d, remains: %s", args);
        }
    }

    final void cancel() {
    }

    @Override
    public final Object call() {
        // Marked 1 before waiting, 2 once the request holds its slot, and 3 if loading throws.
        this.request.state.set(1);
        synchronized (this.activeRequests) {
            // The condition is checked again after every wake-up, because notifyAll wakes all
            // waiters and only one of them can claim an equal request.
            while (this.activeRequests.contains(this.request)) {
                try {
                    this.activeRequests.wait();
                } catch (InterruptedException e) {
                    this.logger.debug("ContentValues", "interrupted: %s, requestReference: %s", e, this.request);
                    if ((Object) this.request instanceof Cancelable) {
                        ((Cancelable) (Object) this.request).cancel();
                    }
                    this.threadUtils.currentThread().interrupt();
                    return this.request;
                }
            }
            this.activeRequests.add(this.request);
        }
        this.request.state.set(2);
        try {
            // Counts load attempts on cancelable requests.
            if ((Object) this.request instanceof Cancelable) {
                ((ThumbnailCacheManagerImpl.CancelableRequest) (Object) this.request).loadCount.incrementAndGet();
            }
            loadValue();
        } catch (Throwable th) {
            Object[] objArr = new Object[]{this.request.key, this.request};
            this.logger.error("ContentValues", "error handling requestReference.key: %s, %s", th, objArr);
            ThumbnailCacheManager.LoadCallback listener = this.request.getListener();
            if (listener != null) {
                listener.onFailed(this.request);
            }
            this.request.state.set(3);
        } finally {
            // Removing the request and calling notifyAll under the same lock lets exactly one
            // waiter for an equal request claim the freed slot.
            synchronized (this.activeRequests) {
                removeActiveRequest();
                this.activeRequests.notifyAll();
                resetFailedState();
                cancel();
            }
        }
        return this.request;
    }

    /**
     * Implemented by ThumbnailLoadTaskFactoryImpl, which delegates to ThumbnailLoadTaskCreator to
     * supply the task's remaining dependencies.
     */
    public interface ThumbnailLoadTaskFactory {
        LoadValueTask create(@Nullable ThumbnailStorage thumbnailStorage, HashSet hashSet, ValueLoadRequest valueLoadRequest, String str);
    }
}
