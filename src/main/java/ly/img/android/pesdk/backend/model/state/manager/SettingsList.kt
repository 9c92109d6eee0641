/*
 * Holds one instance per settings or state class in a map, creating instances lazily by reflection
 * and attaching each one to this list as its holder. Parcelling does not put the settings into the
 * Parcel itself. writeToParcel marshals them into a second Parcel, writes those bytes to a temp
 * file, and parcels only the file, the debug flag and the collected temp-file paths. The Parcel
 * constructor reads these back in the same order, rebuilds the map, attaches every state and
 * pushes history. A shared fair lock serializes file work, and release() deletes the files once
 * the reference count reaches zero.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.image.editor.imgly.ImglyEventTracker
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.util.AbstractMap
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.utils.UriHelper

/**
 * The SettingsList is the owner for all [Settings] classes extending [StateObservable].
 *
 * It can create the [Settings] classes on demand.
 */
open class SettingsList : Parcelable, SettingsContainer, java.io.Closeable {
  /**
   * Paths of temp files tied to these settings; filled from the parcel and deleted by release().
   */
  @JvmField
  protected val tempFilePaths = HashSet<String>()
  /**
   * Starts at 1; release() frees files only when a decrement brings it to 0 or below.
   */
  private val refCount = AtomicInteger(1)
  /**
   * Set once files are freed, so later release() and finalize() calls return early.
   */
  private var released = false
  /**
   * Dump file this instance was read from, deleted on final release; stays null when the list was
   * not built from a Parcel.
   */
  private var dumpFile: File? = null
  @JvmField
  var creatorHint: String = "Set SettingsList.DEBUG_SETTINGS_LIST_CREATOR = true, to get a creator StackTrace."

  /**
   * The IMGLYProduct associated with this SettingsList.
   *
   * @return The IMGLYProduct.
   */
  final override val product: IMGLYProduct

  /**
   * When true, writeToParcel registers a temp-file collector with UriHelper while writing and
   * parcels the paths it gathers.
   */
  var isDebugEnabled = false

  /**
   * The internal settings collection.
   */
  @JvmField
  protected var settingsMap: AbstractMap<Any, Any?> = ConcurrentHashMap()

  /**
   * Instantiates a new Settings list.
   */
  @Deprecated("")
  constructor() : this(IMGLYProduct.PESDK)

  /**
   * Instantiates a new Settings list.
   *
   * @param product The IMGLYProduct to restrict the SettingsList.
   */
  protected constructor(product: IMGLYProduct) {
    this.product = product
    ImglyEventDispatcher.init(this)
  }

  /**
   * Instantiates a new Settings list from an existing collection.
   *
   * @param product The IMGLYProduct to restrict the SettingsList.
   * @param settingsMap The settings map with which it will be initialized.
   */
  protected constructor(product: IMGLYProduct, settingsMap: HashMap<Any, Any?>) {
    this.product = product
    this.settingsMap = settingsMap
  }

  /**
   * Reads fields in the exact order writeToParcel writes them: product, dump file, debug flag,
   * path count and paths; the settings themselves come from the dump file.
   */
  protected constructor(parcel: Parcel) {
    @Suppress("DEPRECATION")
    product = parcel.readSerializable() as IMGLYProduct
    var inputFile: FileInputStream? = null
    val otherParcel = Parcel.obtain()
    // Held for the whole read so it cannot interleave with writeToParcel or with release deleting
    // temp files.
    fileLock.withLock {
      try {
        val dumpFile = parcel.readSerializable() as File?
        this.dumpFile = dumpFile
        isDebugEnabled = parcel.readInt() == 1

        val urlCount = parcel.readInt()
        for (i in 0 until urlCount) {
          tempFilePaths.add(parcel.readString())
        }

        // A null dump file, which the writer parcels when its file write failed, becomes an
        // IOException so the catch below leaves an empty map.
        val input = FileInputStream(dumpFile ?: throw IOException("Settings dump file missing"))
        inputFile = input
        val buffer = ByteArrayOutputStream()
        // Copies the file in 0x4000-byte chunks until read returns -1.
        val data = ByteArray(0x4000)
        var nRead = input.read(data, 0, data.size)
        while (nRead != -1) {
          buffer.write(data, 0, nRead)
          nRead = input.read(data, 0, data.size)
        }
        buffer.flush()
        val buffBytes = buffer.toByteArray()
        otherParcel.unmarshall(buffBytes, 0, buffBytes.size)
        // Rewinds to the start so the first read gets the count written first by writeToParcel.
        otherParcel.setDataPosition(0)

        val numberOfSettings = otherParcel.readInt()
        val map = HashMap<Any, Any?>(numberOfSettings)

        // Entries whose class reads as null are skipped, so the map may end up smaller than
        // numberOfSettings; each value is read with its own class's loader.
        for (i in 0 until numberOfSettings) {
          val clazz = otherParcel.readSerializable() as Class<*>?
          clazz?.let {
            val settings = otherParcel.readParcelable<Settings<*>>(clazz.classLoader)
            map[clazz] = settings
          }
        }

        settingsMap = HashMap(map)

        // Every value is attached before any pushHistory call, so each settings object already has
        // its holder set when its history is pushed.
        for (value in map.values) {
          (value as StateObservable<*>).attachHolder(this)
        }

        for (value in map.values) {
          if (value is Settings<*>) {
            value.pushHistory()
          }
        }
        input.close()
        otherParcel.recycle()
      } catch (e: IOException) {
        e.printStackTrace()
        inputFile?.let {
          try {
            it.close()
          } catch (e: IOException) {
          }
        }
        settingsMap = HashMap()
        otherParcel.recycle()
      }
    }
  }

  /**
   * Get or create a Settings class.
   *
   * @param [clazz]  The Settings class to be returned or initialized.
   */
  @Synchronized
  fun <StateClass: StateObservable<*>> getOrCreateState(clazz: Class<StateClass>): StateClass {
    // Instances are created from realClass but stored and looked up under safeClazz; StateHandler
    // resolves both for this product.
    val realClass = StateHandler.getStateObservableImpl(product, clazz)
    val safeClazz = StateHandler.getStateObservableClass(clazz)
    val result: StateObservable<*>? = settingsMap[safeClazz] as StateObservable<*>?
    if (result != null) {
      @Suppress("UNCHECKED_CAST")
      return result as StateClass
    }
    // Requires a public no-arg constructor; any failure, including a missing one, is rethrown as
    // RuntimeException.
    try {
      val constructor = try {
        realClass.getConstructor()
      } catch (e: Exception) {
        throw RuntimeException("StateClass: \"$realClass\" has no default constructor")
      }

      val state = constructor.newInstance()
      @Suppress("UNCHECKED_CAST")
      val typedState = state as StateClass
      // Stored before attachHolder and pushHistory, so a nested call for the same class on this
      // thread gets this instance instead of creating a second one.
      settingsMap[safeClazz] = typedState
      typedState.attachHolder(this)
      if (typedState is Settings<*>) {
        typedState.pushHistory()
      }
      return typedState
    } catch (e: Exception) {
      throw RuntimeException("Error while instance settings class", e)
    }
  }

  /**
   * Lets the list be used with use {}; one close equals one release() call.
   */
  final override fun close() {
    release()
  }

  companion object CREATOR : Parcelable.Creator<SettingsList> {
    // Serializes reading, writing and deleting of the settings dump files.
    @JvmField
    protected val fileLock = ReentrantLock(true)

    override fun createFromParcel(parcel: Parcel): SettingsList {
      return SettingsList(parcel)
    }

    override fun newArray(size: Int): Array<SettingsList?> {
      return arrayOfNulls(size)
    }

  }

  final override fun <StateClass: Settings<*>> getSettings(clazz: Class<StateClass>): StateClass {
    return getOrCreateState(clazz)
  }

  /**
   * @return: 0
   */
  final override fun describeContents(): Int {
    return 0
  }

  /**
   * Register a [ImglyEventTracker]
   */
  fun registerEventTracker(tracker: ImglyEventTracker) {
    // Stored in the same map under its class; writeToParcel writes only Settings values, so the
    // tracker is not parcelled unless it is one.
    settingsMap[ImglyEventTracker::class.java] = tracker
    tracker.attachHolder(this)
  }

  /**
   * Runs at garbage collection: logs the creator hint and releases if release() never completed.
   */
  protected fun finalize() {
    if (!released) {
      Log.e("IMGLY", "Unreleased SettingsList detected. You need to call SettingsList.release() to release the junk files.\n$creatorHint")
      release()
    }
  }

  final override fun hasFeature(feature: Feature): Boolean {
    return product.hasFeature(feature)
  }

  /**
   * Reverts only a settings object already in the map; it never creates one.
   */
  final override fun resetSettings(clazz: Class<out Settings<*>>) {
    (settingsMap[clazz] as Settings<*>?)?.onReverted()
  }

  /**
   * Releases all temp files bound to the settings.
   */
  fun release() {
    val tmpList = tempFilePaths
    if (released) {
      return
    }
    // With the initial count of 1, the first release() drops it to 0 and frees files; later calls
    // return early on released.
    if (refCount.decrementAndGet() <= 0) {
      released = true
      // Temp files are deleted under fileLock; an error while deleting the dump file is printed,
      // not thrown.
      fileLock.withLock {
        UriHelper.deleteTempFiles(tmpList)
        tmpList.clear()
      }
      dumpFile?.run {
        try {
          delete()
        } catch (throwable: Throwable) {
          throwable.printStackTrace()
        }
      }
    }
  }

  /**
   * Returns the state for the given [KClass].
   *
   * @param kClass The [KClass] to return the state for.
   *
   * @return The instance of a class extending [StateObservable].
   */
  @Synchronized
  @Suppress("UNCHECKED_CAST")
  final override fun getStateObservable(kClass: KClass<*>): StateObservable<*> =
    getOrCreateState(ImageEditorUtils.getJavaClass(kClass) as Class<StateObservable<*>>)

  /**
   * Returns the state of the class the caller expects.
   */
  inline fun <reified T : StateObservable<*>> getStateObservable(): T = getStateObservable(T::class) as T

  /**
   * Writes all settings to a temp dump file and stores the file reference in the parcel.
   */
  final override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The map reference is read once, so the whole write uses one map even if settingsMap is
    // reassigned meanwhile.
    val settingsMap = settingsMap
    val urlSet = HashSet<String>()

    fileLock.withLock {
      val otherParcel = Parcel.obtain()

      // The finally block below always unsets the collector, even if writing throws.
      if (isDebugEnabled) {
        UriHelper.setTempFileCollector(urlSet)
      }

      try {
        parcel.writeSerializable(product)

        otherParcel.writeInt(settingsMap.size)
        for (entry in settingsMap.entries) {
          val value = entry.value
          // Only Settings values are written, each as its class key followed by the parcelable,
          // the pairs the Parcel constructor reads back.
          if (value is Settings<*> && entry.key != null) {
            otherParcel.writeSerializable(entry.key as Serializable)
            otherParcel.writeParcelable(value, flags)
          }
        }
        val buffBytes = otherParcel.marshall()
        var tempFile: File? = null
        try {
          // The bytes go to a new temp file marked deleteOnExit; on IOException the file is
          // deleted and null is parcelled instead.
          tempFile = File.createTempFile("settingsFile", "dump")
          tempFile.deleteOnExit()
          val stream: OutputStream = BufferedOutputStream(FileOutputStream(tempFile))
          stream.use { it.write(buffBytes) }
        } catch (e: IOException) {
          e.printStackTrace()
          tempFile?.delete()
          tempFile = null
        }
        // Must match the reader's order: file, debug flag, path count, then the paths.
        parcel.writeSerializable(tempFile)
        parcel.writeInt(if (isDebugEnabled) 1 else 0)
        parcel.writeInt(urlSet.size)
        for (url in urlSet) {
          parcel.writeString(url)
        }
      } finally {
        UriHelper.setTempFileCollector(null)
        otherParcel.recycle()
      }
    }
  }
}
