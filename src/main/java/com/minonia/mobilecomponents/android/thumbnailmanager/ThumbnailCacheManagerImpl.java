/*
 * Loads thumbnail and value data on a small pool of background threads and keeps the caches those
 * loads fill. submit checks a ValueLoadRequest, prunes finished futures, and queues a task built
 * by the injected factory from the request's loader, the shared pendingKeys set and the current
 * cache path. The constructor publishes the manager as a static instance and sets the static cache
 * path. ValueLoadRequest's constructor reads both to pick a key prefix and hash the key, so a
 * manager must exist before any request is built. onDestroy cancels tasks, shuts the pool down and
 * clears the mapper and image caches.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailPreferences;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.ExpiringCache;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.MemoryCache;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {
  private static final String tag = ThumbnailCacheManager.class.getSimpleName();
  @SuppressLint("StaticFieldLeak")
  private static ThumbnailCacheManagerImpl instance;
  private static String cachePath;
  private final ImageLoader imageManager;
  private final Context context;

  /**
   * One set shared by every task this manager submits, handed to each task through the factory.
   */
  private final HashSet<String> pendingKeys = new HashSet<String>();
  private final ThreadPoolExecutor executor;
  private final ExpiringCache<byte[]> bitmapCache;
  private final FileContentMapper contentMapper;
  private final PictureHelper memoryCacheUtil;
  private final LoadValueTask.ThumbnailLoadTaskFactory loaderFactory;
  private final ThumbnailPreferences preferences;
  private final Logger logger;

  /**
   * Futures of submitted tasks, kept so onDestroy can cancel them; submit prunes finished ones so
   * the list does not grow with completed work.
   */
  protected final ArrayList<FutureHolder> futures = new ArrayList<FutureHolder>();

  public ThumbnailCacheManagerImpl(
      Logger l,
      ThumbnailCacheState config,
      PictureHelper memoryCacheUtil,
      LooperUtils lu,
      LoadValueTask.ThumbnailLoadTaskFactory loaderFactory, ThumbnailPreferences preferences,
      FileContentMapper contentMapper, ImageLoader imageManager, Context context) {
    this.loaderFactory = loaderFactory;
    this.preferences = preferences;
    // Set first, so getInstance returns the most recently built manager; a second manager replaces
    // the first for every request built afterwards.
    instance = this;
    this.logger = l;
    long keepAliveTime = 60L;
    TimeUnit keepAliveTimeUnit = TimeUnit.SECONDS;

    ThreadFactory factory = new CachingThreadFactory();
    // Five core and five maximum threads over an unbounded queue: at most five loads run at once
    // and the rest wait in order. With an unbounded queue the pool rejects work only after
    // shutdown.
    ThreadPoolExecutor t = new ThreadPoolExecutor(5,5,
        keepAliveTime, keepAliveTimeUnit,
        new LinkedBlockingQueue<Runnable>(), factory);
    t.setRejectedExecutionHandler(new RetryRejectedHandler());
    executor = t;
    // Lets even the core threads end after 60 seconds idle, so an idle manager holds no threads.
    executor.allowCoreThreadTimeOut(true);

    Looper mainLooper = Looper.getMainLooper();
    new Handler(mainLooper);

    // the int cast applies before the division
    int cacheSize = (int) Runtime.getRuntime().maxMemory() / 16;
    l.d(tag, "cacheSize: %d", cacheSize);
    this.contentMapper = contentMapper;
    // Static and shared with every request: ValueLoadRequest compares source paths against it, and
    // onAppStarted refreshes it.
    cachePath = preferences.getCachePath();
    this.memoryCacheUtil = memoryCacheUtil;
    this.bitmapCache = new ExpiringCache<byte[]>("BmpTemp");
    bitmapCache.setLogger(l);
    ContactRequest.contactPool.setLogger(l);
    CloudRequest.cloudPool.setLogger(l);
    LocalRequest.localPool.setLogger(l);
    int cacheCheckPeriod = 6;

    // The temporary byte cache gets a check period of 6; ContactRequest's pool sets its own period
    // of 10 in its static block.
    bitmapCache.setCheckPeriod(cacheCheckPeriod);
    preferences.initialize();
    this.imageManager = imageManager;
    this.context = context;
  }

  @Override
  public final void submit(ValueLoadRequest request) {
    // Rejected before any pruning or queuing, so a bad request leaves the futures list and the
    // pool untouched.
    if(request.key == null || TextUtils.isEmpty(request.key)) {
      throw new IllegalArgumentException("null or empty request");
    }
    System.currentTimeMillis();
    // drop finished or cancelled tasks
    for (int i = 0; i < futures.size(); i++) {
      FutureHolder f = futures.get(i);
      if (f != null) {
        Future<LoadRequest> future = f.future;
        if (future != null) {
          if (future.isDone() || future.isCancelled()) {
            futures.remove(i);
            --i;
          }
        }
      }
    }
    // After onDestroy the request is only logged and dropped, so its callback hears nothing from
    // here.
    if (executor.isShutdown()) {
      logger.w(tag, "service already shutdown");
    } else {
      // The task receives the cache path as it stands now, so a later onAppStarted does not change
      // tasks already queued.
      Future f = executor.submit(loaderFactory.create(request.getLoader(), pendingKeys, request,
          cachePath));
      futures.add(new FutureHolder(f));
    }
  }

  @Override
  public final void clearCache() {
    bitmapCache.clear();
    // MemoryCache is cleared through a static call; the helper field only decides whether that
    // happens.
    if (null != memoryCacheUtil) {
      MemoryCache.clearAll();
    }
  }

  /**
   * Reads the cache path again, since the storage it points at may have changed while the app was
   * in the background.
   */
  @Override
  public final void onAppStarted() {
    cachePath = preferences.getCachePath();
  }

  @Override
  public final void onDestroy() {
    // cancel(true) interrupts running tasks and keeps queued ones from starting; the list is then
    // emptied so no stale futures remain.
    for (FutureHolder i : futures) {
      if (i != null) {
        Future<LoadRequest> f = i.future;
        if (f != null) {
          f.cancel(true);
        }
      }
    }
    futures.clear();
    // Stops new submissions; from now on submit sees isShutdown and logs instead of queuing.
    executor.shutdown();
    if(contentMapper != null) {
      contentMapper.clear();
    }
    imageManager.clearCache(context);
  }

  private static final class CachingThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    CachingThreadFactory() {
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
      // Threads are numbered from 1 in creation order, e.g. CachingThread #1, CachingThread #2; as
      // daemons they never keep the process alive, and they run at the lowest priority.
      Thread thThis = new Thread(r, "CachingThread #" + threadCounter.getAndIncrement());
      thThis.setDaemon(true);
      thThis.setPriority(Thread.MIN_PRIORITY);
      return thThis;
    }
  }

  // runs a rejected task on the calling thread
  protected final class RetryRejectedHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      // The task runs synchronously on the thread that submitted it, so that caller blocks until
      // it ends; any exception is logged, not rethrown.
      try {
        r.run();
        logger.d(tag, "RejectedTask is Restarted");
      } catch (Exception e) {
        logger.e(tag, "Failure to Restart the RejectedTask Error: " + e.getMessage());
      }
    }
  }

  public static abstract class LoadRequest implements ValueHolder {
    public String key;
    public String cacheKey;
    final AtomicInteger useCount = new AtomicInteger(0);
    Object value;
    Object tag;
    WeakReference<LoadCallback> callbackRef;
    /**
     * Task state: 1 waiting, 2 running, 3 failed, 4 reset after failure.
     */
    final AtomicInteger state = new AtomicInteger(0);

    /**
     * The callback is held weakly, so this is null once the caller has dropped it.
     */
    public final LoadCallback getListener() {
      // Returns null once the caller's callback has been garbage collected, so whoever delivers a
      // result has to check for null.
      return callbackRef != null ? callbackRef.get() : null;
    }

    public LoadRequest() {
      new HashMap<Class<?>, Object>();
    }

    public abstract RequestMode getMode();

    @Override
    public final Object getValue() {
      return value;
    }

    /** The caller's object carried with the request, such as the item the thumbnail is for. */
    public final Object getTag() {
      return tag;
    }

    public final void setTag(Object tag) {
      this.tag = tag;
    }

    /**
     * Same lookup as getListener.
     */
    public final LoadCallback getCallback() {
      return  callbackRef != null ? callbackRef.get() : null;
    }

    public final void setValue(final Object v) {
      value = v;
    }

    @Override
    public final boolean equals(Object o) {
      // Equal when o is an instance of this request's class and the keys match; with a null key
      // only identity counts. hashCode follows the same key, so equal requests hash alike.
      if (this.getClass().isInstance(o)) {
        return key != null ? key.equals(((LoadRequest) o).key) : super.equals(o);
      }
      return super.equals(o);
    }

    @Override
    public final int hashCode() {
      return key != null ? key.hashCode() : super.hashCode();
    }
  }

  public static abstract class BaseRequest extends PooledRequest {}

  /**
   * A request that counts its load attempts and can be told that its task was interrupted.
   */
  public static abstract class CancelableRequest extends LoadRequest implements Cancelable {
    final AtomicInteger loadCount = new AtomicInteger(0);
  }

  public static abstract class PooledRequest extends LoadRequest implements Recyclable {

    protected AtomicInteger refCount = new AtomicInteger(0);

    protected PooledRequest() {
      super();
    }

    protected abstract void onRelease();

    @Override
    public final synchronized void recycle() {
      // refCount starts at 0, so unless a subclass raises it, the first call to recycle reaches
      // onRelease.
      if (refCount.get() <= 0) {
        onRelease();
      }
    }

    @Override
    public final String toString() {
      // Always reports mIsPooled as false, whatever the request's state.
      return "mIsPooled: " + false + ", mExplicitRefCount: " + refCount.get() + ", " + super.toString();
    }
  }


  public static final class ValueLoadRequest extends LoadRequest {
    private final ThumbnailStorage loader;
    private String key2;
    private String sourcePath;
    private long timestamp;
    private String prefix;
    private ValueType valueType;
    private ValueRequestMode requestMode;
    /**
     * Defaults to checking the preview path first and then the local path, until setCheckType
     * changes it.
     */
    private ImageValueCheckType checkType = ImageValueCheckType.PREVIEW_THEN_LOCAL;

    public static enum ValueType {
      IMAGE("image"),
      SONG("song"),
      VIDEO("video"),
      DOCS("docs"),
      /**
       * Shares the string image with IMAGE, so prefixFor gives the same value_index_prefix:image:
       * for both.
       */
      IMAGE_FOR_VIDEO("image"),
      OTHER("other");
      private final String mStringValue;

      private ValueType(String s) {
        this.mStringValue = s;
      }

      public static ValueType from(FolderItem item) {
        // Compares the data class type against 4, 16, 64 and 32 in turn; any other value gives
        // OTHER.
        if(item.getDataClassType() == 4L) {
          return DOCS;
        }
        if(item.getDataClassType() == 16L) {
          return SONG;
        }
        if(item.getDataClassType() == 64L) {
          return VIDEO;
        }
        if(item.getDataClassType() == 32L) {
          return IMAGE;
        }
        return OTHER;
      }

      @Override
      public String toString() {
        return this.mStringValue;
      }
    }

    public static enum ImageValueCheckType {
      LOCAL_PATH_ONLY,
      PREVIEW_PATH_ONLY,
      PREVIEW_THEN_LOCAL;
    }

    public static enum ValueRequestMode {
      SAVE,
      GET,
      IGNORE;
    }

    public ValueLoadRequest(String key, ValueType valueType, ValueRequestMode sourceRequestMode, String sourcePath, long timeStamp, LoadCallback callback, ThumbnailStorage loader) {
      this.loader = loader;
      if (key == null) {
        throw new NullPointerException("key must not be null");
      }
      // A null valueType makes this switch throw NullPointerException before any field is set.
      switch (valueType) {
        case IMAGE:
          // Only a non-empty source path under the manager's cache path gets the preview prefix:
          // with cache path /c, source /c/a.jpg and key k, the key becomes
          // value_index_prefix:image:preview:k, while /d/a.jpg gives value_index_prefix:image:k.
          if (!TextUtils.isEmpty(sourcePath) && sourcePath.startsWith(getCachePath())) {
            prefix = "value_index_prefix:image:preview:";
          } else {
            prefix = "value_index_prefix:image:";
          }
          break;
        case IMAGE_FOR_VIDEO:
          if (!TextUtils.isEmpty(sourcePath) && sourcePath.startsWith(getCachePath())) {
            prefix = "value_index_prefix:image:preview:";
          } else {
            prefix = "value_index_prefix:image:";
          }
          break;
        case VIDEO:
          prefix = "value_index_prefix:video:";
          break;
        case SONG:
          prefix = "value_index_prefix:song:";
          break;
        case DOCS:
          prefix = "value_index_prefix:docs:";
          break;
        case OTHER:
          prefix = "value_index_prefix:other:";
          break;

        default:
          throw new IllegalArgumentException("invalid valueType: " + valueType);
      }
      // key2 keeps the caller's raw key so the prefix can be swapped later; the public key field
      // carries the prefix, while getKey returns the raw one.
      key2 = key;
      String newKey = prefix + key;
      this.valueType = valueType;
      this.requestMode = sourceRequestMode;
      this.key = newKey;
      this.sourcePath = sourcePath;
      this.timestamp = timeStamp;
      // The cache key hashes the prefixed key through the current manager's content mapper, so one
      // raw key under two prefixes is hashed as two different strings.
      cacheKey = getContentMapper(getInstance()).getHash(this.key);
      // Held weakly, so a pending request does not keep the caller's callback alive.
      callbackRef = new WeakReference<ThumbnailCacheManager.LoadCallback>(callback);
    }

    public static String prefixFor(ValueType valueType) {
      // Built from the ValueType's string, e.g. VIDEO gives value_index_prefix:video:, the same
      // prefix the constructor sets; it never yields the preview prefix.
      return "value_index_prefix:" + valueType + ":";
    }

    @Override
    public final RequestMode getMode() {
      return RequestMode.VALUE;
    }

    public final ImageValueCheckType getCheckType() {
      return this.checkType;
    }

    public final ThumbnailStorage getLoader() {
      return this.loader;
    }

    public final String getKey() {
      return this.key2;
    }

    public final long getTimestamp() {
      return this.timestamp;
    }

    public final String getSourcePath() {
      return this.sourcePath;
    }

    public final String getPrefix() {
      return this.prefix;
    }

    public final ValueLoadRequest.ValueRequestMode getRequestMode() {
      return this.requestMode;
    }

    public final ValueLoadRequest.ValueType getValueType() {
      return this.valueType;
    }

    /**
     * Returns the same field as getRequestMode.
     */
    public final ValueRequestMode getSourceRequestMode() {
      return this.requestMode;
    }

    public final void setCheckType(ImageValueCheckType type) {
      this.checkType = type;
    }

    /**
     * Rebuilds key and cacheKey from the raw key so the request can switch to the local image
     * lookup; valueType stays as it was.
     */
    public final void useImagePrefix() {
      prefix = "value_index_prefix:image:";
      key = prefix + key2;
      cacheKey = getContentMapper(getInstance()).getHash(key);
    }

    /**
     * Counterpart of useImagePrefix that switches the request to the preview lookup.
     */
    public final void usePreviewPrefix() {
      prefix = "value_index_prefix:image:preview:";
      key = prefix + key2;
      cacheKey = getContentMapper(getInstance()).getHash(key);
    }
  }

  public enum RequestMode {
    LOCAL_GALLERY,
    CLOUD_GALLERY,
    VALUE,
    CONTACT_LOOKUP;
  }

  public static final class LocalRequest extends BaseRequest {
    protected static final ExpiringCache<LocalRequest> localPool = new ExpiringCache<LocalRequest>("LocalLR");

    @Override
    public final RequestMode getMode() {
      return RequestMode.LOCAL_GALLERY;
    }

    @Override
    protected void onRelease() {
      throw new AbstractMethodError();
    }
  }

  public static final class CloudRequest extends BaseRequest {
    protected static final ExpiringCache<CloudRequest> cloudPool = new ExpiringCache<CloudRequest>("CloudLR");

    @Override
    public final RequestMode getMode() {
      return RequestMode.CLOUD_GALLERY;
    }
    @Override
    protected void onRelease() {
      throw new AbstractMethodError();
    }
  }

  public static final class ContactRequest extends PooledRequest {
    protected static final ExpiringCache<ContactRequest> contactPool = new ExpiringCache<ContactRequest>("ContactLR");

    static {
      // Contact requests get their own pool check period of 10, set once when the class loads.
      contactPool.setCheckPeriod(10);
    }

    @Override
    public final RequestMode getMode() {
      return RequestMode.CONTACT_LOOKUP;
    }

    @Override
    protected void onRelease() {
      throw new AbstractMethodError();
    }
  }

  protected static final class FutureHolder {
    final Future<LoadRequest> future;

    /**
     * Holds the raw Future from executor.submit in a typed field; only isDone, isCancelled and
     * cancel are called on it.
     */
    FutureHolder(final Future future) {
      super();
      this.future = future;
    }
  }

  static String getCachePath() {
    return cachePath;
  }

  /**
   * Null until the first manager is constructed; ValueLoadRequest's constructor passes this to
   * getContentMapper, which then throws NullPointerException.
   */
  static ThumbnailCacheManagerImpl getInstance() {
    return instance;
  }
  static Logger getLogger(ThumbnailCacheManagerImpl tcm) {
    return tcm.logger;
  }
  static FileContentMapper getContentMapper(ThumbnailCacheManagerImpl tcm) {
    return tcm.contentMapper;
  }

  static String getTag() {
    return tag;
  }
}
