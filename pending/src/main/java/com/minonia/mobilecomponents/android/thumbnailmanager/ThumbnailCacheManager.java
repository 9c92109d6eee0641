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

  enum MediaType {
    PICTURE,
    VIDEO,
    SONG,
    DOC,
  }

  void submit(ThumbnailCacheManagerImpl.ValueLoadRequest request);

  void clearCache();

  void onDestroy();

}
