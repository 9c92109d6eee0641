package com.minonia.mobilecomponents.android.thumbnailmanager;

public interface ThumbnailCacheManager {
  /**
   * One cached thumbnail. The timestamp is fixed at construction and has no setter.
   */
  final class ThumbnailEntry {
    public MediaType mediaType;
    public String name;
    public String path;
    public String thumbnailPath;
    private long timestamp;

    public ThumbnailEntry(MediaType type, String name, String path,
                          String thumbnailPath, long timestamp) {
      this.mediaType = type;
      this.name = name;
      this.path = path;
      this.thumbnailPath = thumbnailPath;
      this.timestamp = timestamp;
    }

    /**
     * sortType is accepted but not stored, so this behaves exactly like the five-argument
     * constructor.
     */
    public ThumbnailEntry(MediaType type, String name, String path,
                          String thumbnailPath, long timestamp, int sortType) {
      this.mediaType = type;
      this.name = name;
      this.path = path;
      this.thumbnailPath = thumbnailPath;
      this.timestamp = timestamp;
    }

    public final long getTimestamp() {
      return timestamp;
    }
  }

  interface ValueHolder{
    Object getValue();
  }

  /**
   * Callers hold this only through a weak reference, so an implementation with no other strong
   * reference may never be called.
   */
  interface LoadCallback {
    void onLoaded(ThumbnailCacheManagerImpl.LoadRequest request, String thumbnailPath);
    void onFailed(ThumbnailCacheManagerImpl.LoadRequest request);
  }

  /**
   * A listener of any request, told of the loaded path or of the error; the cache manager reaches
   * it as a LoadCallback.
   */
  interface Listener extends LoadCallback {
    void onLoadResponse(ValueHolder request, String path);
    void onLoadError(ValueHolder request);

    @Override
    default void onLoaded(ThumbnailCacheManagerImpl.LoadRequest request, String thumbnailPath) {
      onLoadResponse(request, thumbnailPath);
    }

    @Override
    default void onFailed(ThumbnailCacheManagerImpl.LoadRequest request) {
      onLoadError(request);
    }
  }

  /**
   * A load callback of value requests, told of a loaded value and of a failure under its own names;
   * the cache manager reaches it as a LoadCallback.
   */
  interface ValueLoadCallback extends LoadCallback {
    void onValueLoaded(ThumbnailCacheManagerImpl.ValueLoadRequest request, String value);
    void onValueLoadFailed(ThumbnailCacheManagerImpl.ValueLoadRequest request);

    @Override
    default void onLoaded(ThumbnailCacheManagerImpl.LoadRequest request, String thumbnailPath) {
      onValueLoaded((ThumbnailCacheManagerImpl.ValueLoadRequest) request, thumbnailPath);
    }

    @Override
    default void onFailed(ThumbnailCacheManagerImpl.LoadRequest request) {
      onValueLoadFailed((ThumbnailCacheManagerImpl.ValueLoadRequest) request);
    }
  }

  /**
   * A listener of value requests, told of the loaded path or of the error; the cache manager
   * reaches it as a LoadCallback.
   */
  interface ValueLoadListener extends LoadCallback {
    void onLoadResponse(ThumbnailCacheManagerImpl.ValueLoadRequest request, String path);
    void onLoadError(ThumbnailCacheManagerImpl.ValueLoadRequest request);

    @Override
    default void onLoaded(ThumbnailCacheManagerImpl.LoadRequest request, String thumbnailPath) {
      onLoadResponse((ThumbnailCacheManagerImpl.ValueLoadRequest) request, thumbnailPath);
    }

    @Override
    default void onFailed(ThumbnailCacheManagerImpl.LoadRequest request) {
      onLoadError((ThumbnailCacheManagerImpl.ValueLoadRequest) request);
    }
  }

  enum MediaType {
    PICTURE,
    VIDEO,
    SONG,
    DOC,
  }

  void submit(ThumbnailCacheManagerImpl.ValueLoadRequest request);

  void clearCache();

  void onDestroy();

  /** The app came to the foreground: its first activity started. */
  void onAppStarted();

}
