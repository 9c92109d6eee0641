/*
 * Checks whether a description item already has a cached local file and reports the answer through
 * a LocalCacheListener instead of a return value. validate maps the item's extension to a
 * thumbnail value type and hands off to requestCache. requestCache either answers at once for an
 * item without a uid or submits a GET request to the ThumbnailCacheManager. The anonymous
 * cacheListener then forwards the result to the listener, together with the position and tag this
 * validator holds. The item under check lives in one field that every callback reads, so a second
 * requestCache before the first answer arrives makes that earlier answer report the newer item.
 */
package com.bridato.syncdrive.android.model.visitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mockable.java.lang.ThreadUtils;

public final class LocalCacheValidator {
    private final ThumbnailRepository thumbnailSource;
    /**
     * Set by each requestCache call; the callbacks fill in and report whichever item is stored
     * here when they run.
     */
    private DescriptionItem description;
    private final Logger2 logger;
    private LocalCacheListener listener;
    private ThumbnailCacheManager cacheManager;
    /**
     * Fixed at construction and echoed back unchanged in every listener callback.
     */
    private int position;
    /**
     * Once set by setLocalPathOnly it stays true. It switches the request check type and turns on
     * the preview-folder filter in onLoadResponse.
     */
    protected boolean localPathOnly;
    private String previewFolderPath;
    private Object tag;
    private final ThreadUtils threadUtils;
    private final MediaTypeResolver fileTypeResolver;
    private final PathResolver localCacheStore;

    /**
     * Receives the cache manager's answer for requests built in requestCache. When the listener is
     * null it reports nothing and only logs an error.
     */
    protected ThumbnailCacheManager.ValueLoadListener cacheListener = new ThumbnailCacheManager.ValueLoadListener() {

        @Override
        public final void onLoadResponse(ThumbnailCacheManagerImpl.ValueLoadRequest request, String path) {
            getLogger(LocalCacheValidator.this)
                    .debug("LocalCacheValidator", "cached, {cT, v}: {%s, %s}",
                            request.getKey(), path);
            if (getListener(LocalCacheValidator.this) != null) {
                // A found path counts as no cache in two cases: in local-path-only mode it lies
                // under the preview folder, or the path store says it does not exist. For example,
                // with localPathOnly false, an existing preview file is accepted.
                if ((localPathOnly && !TextUtils.isEmpty(path)
                        && path.startsWith(getPreviewFolderPath(LocalCacheValidator.this)))
                        || !getStore(LocalCacheValidator.this).exists(path)) {
                    // ignore preview folder path & not exist files
                    getLogger(LocalCacheValidator.this)
                            .debug("LocalCacheValidator", "file in preview folder/not exist, ignore: %s",
                                    path);
                    getListener(LocalCacheValidator.this)
                            .onNoLocalCache(getPosition(LocalCacheValidator.this), getDescription(LocalCacheValidator.this), getTag(LocalCacheValidator.this));
                } else {
                    // The path is stored on the item before the callback, so the listener can read
                    // it from the description it receives.
                    getDescription(LocalCacheValidator.this).setLocalFilePath(path);
                    getListener(LocalCacheValidator.this).onContainsLocalCache(getPosition(LocalCacheValidator.this), getDescription(LocalCacheValidator.this), getTag(LocalCacheValidator.this));
                }
            } else {
                getLogger(LocalCacheValidator.this)
                        .error("LocalCacheValidator", "onLoadResponse, mListener is null");
            }
        }

        @Override
        public final void onLoadError(ThumbnailCacheManagerImpl.ValueLoadRequest request) {
            // A load error is reported as no local cache, the same outcome as a rejected path.
            getLogger(LocalCacheValidator.this)
                    .debug("LocalCacheValidator", "not cached, cT: %s", request.getKey());
            if (getListener(LocalCacheValidator.this) != null) {
                getListener(LocalCacheValidator.this).onNoLocalCache(getPosition(LocalCacheValidator.this), getDescription(LocalCacheValidator.this), getTag(LocalCacheValidator.this));
            } else {
                getLogger(LocalCacheValidator.this)
                        .error("LocalCacheValidator", "onLoadError, mListener is null");
            }
        }
    };

    public interface ValidatorFactory {
        /**
         * Builds a validator bound to one listener and one list position. The listener may be
         * null, in which case results are only logged.
         */
        LocalCacheValidator create(@Nullable LocalCacheListener listener, @NonNull int position);
    }

    public interface LocalCacheListener {
        void onContainsLocalCache(int position, DescriptionItem description, Object tag);

        void onNoLocalCache(int position, DescriptionItem description, Object tag);
    }

    public LocalCacheValidator(Logger2 logger, ThreadUtils threadUtils, DataStorage dataStorage,
            MediaTypeResolver fileTypeResolver, ThumbnailCacheManager cacheManager, @Nullable LocalCacheListener listener, @NonNull int position,
            ThumbnailRepository thumbnailSource, PathResolver localCacheStore) {
        this.logger = logger;
        this.threadUtils = threadUtils;
        this.listener = listener;
        this.fileTypeResolver = fileTypeResolver;
        this.cacheManager = cacheManager;
        this.position = position;
        // The preview folder path is built once here and compared by string prefix, so a cached
        // path must use the same form to match.
        String rootFolder = "";
        String fileType = "_PREVIEW";
        this.previewFolderPath = dataStorage
                .generatePath2(rootFolder, fileType, false);
        this.thumbnailSource = thumbnailSource;
        this.localCacheStore = localCacheStore;
    }

    static PathResolver getStore(LocalCacheValidator async) {
        return async.localCacheStore;
    }

    static int getPosition(LocalCacheValidator async) {
        return async.position;
    }

    static DescriptionItem getDescription(LocalCacheValidator async) {
        return async.description;
    }

    static LocalCacheListener getListener(LocalCacheValidator async) {
        return async.listener;
    }

    static Logger2 getLogger(LocalCacheValidator async) {
        return async.logger;
    }

    static String getPreviewFolderPath(LocalCacheValidator async) {
        return async.previewFolderPath;
    }

    static Object getTag(LocalCacheValidator async) {
        return async.tag;
    }

    /**
     * There is no way to clear this mode. Call it before requestCache, because the check type is
     * chosen when the request is built.
     */
    public final void setLocalPathOnly() {
        localPathOnly = true;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void validate(DescriptionItem description) {
        // A null item only dumps the stack: no request is made and the listener is never called.
        if (description == null) {
            // Dump the stack to show where a null item came from.
            threadUtils.dumpStack();
        }

        if (description != null) {
            String extension = description.getExtension();
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType cacheValueType = fileTypeResolver.getThumbnailValueType(extension);
            requestCache(description, cacheValueType);
        }
    }

    public final void requestCache(DescriptionItem description, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType cacheValueType) {
        this.description = description;
        String itemUid = description.getItemUid();
        // TextUtils.isEmpty treats null and empty alike. Any item without a uid is therefore
        // answered as no cache right away, on the calling thread, without touching the cache
        // manager.
        if (TextUtils.isEmpty(itemUid)) {
            if (listener != null && this.description != null) {
                listener.onNoLocalCache(position, this.description, tag);
            } else {
                logger.error("LocalCacheValidator", "validate, mListener is null");
            }
        } else {
            // Builds a GET request keyed by the uid and carrying the item size; results come back
            // through cacheListener.
            ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest = new ThumbnailCacheManagerImpl.ValueLoadRequest(itemUid,
                    cacheValueType, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, null,
                    description.getSize(), cacheListener, thumbnailSource);
            // localPathOnly true gives LOCAL_PATH_ONLY, and false gives PREVIEW_THEN_LOCAL.
            valueLoadRequest
                    .setCheckType(localPathOnly
                            ? ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType.LOCAL_PATH_ONLY
                            : ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType.PREVIEW_THEN_LOCAL);
            valueLoadRequest.setTag(description);
            cacheManager.submit(valueLoadRequest);
        }
    }
}
