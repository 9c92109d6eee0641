// ScopeCoroutine, CompletedExceptionally and the job-state helpers are internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.minonia.android.trash.ui.util

import android.graphics.Rect
import com.google.common.base.c
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backup.BackupCompletionListener
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.nab.vox.sync.config.CoreConfig
import com.minonia.nab.vox.sync.devices.android.AndroidDevice
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.CompletedExceptionally
import ly.img.android.pesdk.utils.SettableLazy
import java.io.Closeable
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Calls all three callbacks in this order, with the abort callback last.
 */
fun BackupCompletionListener.releaseAll() {
    onMediaBackupFinished()
    onContactsBackupFinished()
    onBackupAborted()
}

fun Rect.clampRectVertically(min: Float, max: Float) {
    val originalCenterY = centerY()
    val newCenterY = (min + max) / 2

    // Nothing changes unless the point at the left edge with y of min or max (rounded) lies
    // inside. For top 0, bottom 100, min 20 and max 40, the new center 30 lies above 50, so top
    // becomes 40.
    if (contains(left, min.roundToInt()) || contains(left, max.roundToInt())) {
        if (newCenterY < originalCenterY) {
            top = max.roundToInt()
        } else {
            bottom = min.roundToInt()
        }
    }
}


fun distance(x0: Float, y0: Float, x1: Float, y1: Float) = sqrt((x0 - x1).pow(2) + (y0 - y1).pow(2))


private var deviceFactory: AndroidDevice? = null
private var threshold = 60f
inline fun requirePositive(size: Int, step: Int) {
    require(size > 0 && step > 0) {
        // The message is built only on failure; when size equals step, only size is named.
        if (size != step) {
            "Both size $size and step $step must be greater than zero."
        } else {
            "size $size must be greater than zero."
        }
    }
}


private var enabled = false
fun <T> createLazy(initializer: () -> T): SettableLazy<T> = SettableLazy(initializer)

/**
 * Invokes [block] with [receiver] and [coroutine] and hands the result to [coroutine].
 * Returns [COROUTINE_SUSPENDED] if the block suspended or the coroutine did not finish yet,
 * otherwise the coroutine's resulting state; a failed state is thrown.
 */
internal fun invokeAndComplete(coroutine: ScopeCoroutine<*>, receiver: ScopeCoroutine<*>, block: Function2<Any?, Any?, Any?>): Any? {
    // A throw from block is caught and wrapped so it goes through d0 like any other result instead
    // of escaping here.
    val result = try {
        block.invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    // The throwable carried by a u state is rethrown to the caller.
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}

/**
 * Snaps `newOffset` to the surrounding points of `sortedSnapPoints`, interpolating between them
 * when the offset lies more than `snapLimits` away from both. If `loopEnabled`, every interval is
 * widened by twice `snapLimits`. `outUserScrolled`, if given, is set to true when the result was
 * snapped onto a point and to false otherwise.
 */
fun findNearestSnapPoint(
    newOffset: Float,
    sortedSnapPoints: FloatArray,
    snapLimits: Float,
    loopEnabled: Boolean,
    outUserScrolled: BooleanArray?
): Float {
  // Cleared first so every return path leaves the flag defined; only the snapping branches set it
  // to true.
  outUserScrolled?.set(0, false)
  // sortedSnapPoints must hold at least one point. Before the first point, offsets within
  // snapLimits snap to it and farther ones move up by snapLimits. With first point 0 and limit 10,
  // -5 gives 0 and -30 gives -20.
  if (sortedSnapPoints[0] > newOffset) {
    if (newOffset >= sortedSnapPoints[0] - snapLimits) {
      outUserScrolled?.set(0, true)
      return sortedSnapPoints[0]
    }
    return newOffset + snapLimits
  }
  var thisOffset = newOffset
  for (i in 0 until sortedSnapPoints.size - 1) {
    val start = sortedSnapPoints[i]
    val end = sortedSnapPoints[i + 1]
    var rangeEnd = end
    var endLimit = end - snapLimits
    if (loopEnabled) {
      rangeEnd += snapLimits * 2
      endLimit += snapLimits * 2
      // Move the offset back by the loop distance of the preceding intervals
      thisOffset = newOffset - snapLimits * i * 2f
    }
    // Worked example without looping: points [0, 100] and snapLimits 10 give startLimit 10 and
    // endLimit 90. Offset 55 becomes (55 - 10) * 100 / 80 = 56.25, and offset 5 snaps to 0.
    if (start <= thisOffset && thisOffset <= rangeEnd) {
      val startLimit = start + snapLimits
      return when {
        startLimit <= thisOffset && thisOffset <= endLimit -> when {
          // Equal limits would make the interpolation below divide by zero, so the interval
          // midpoint is used instead.
          startLimit == endLimit -> (start + end) / 2f
          else -> (thisOffset - startLimit) * (end - start) / (endLimit - startLimit) + start
        }
        thisOffset <= startLimit -> {
          outUserScrolled?.set(0, true)
          start
        }
        else -> {
          outUserScrolled?.set(0, true)
          end
        }
      }
    }
  }
  // Handle going past the last point
  val pastEnd = thisOffset - snapLimits * 3
  if (pastEnd <= sortedSnapPoints.last()) {
    outUserScrolled?.set(0, true)
    return sortedSnapPoints.last()
  }
  return pastEnd
}


fun getThreshold() = threshold

inline fun hasRequestBody(method: String) = !(method == "GET" || method == "HEAD")






/**
 * Maps `newOffset` onto the scroll range in which every interval of `sortedSnapPoints` is
 * widened by `snapLimits` on both sides. If `loopEnabled`, each interval is additionally shifted
 * by twice `snapLimits` per preceding interval.
 */
fun computeSnapOffset(
    newOffset: Float,
    sortedSnapPoints: FloatArray,
    snapLimits: Float,
    loopEnabled: Boolean
): Float {
  val minSnap = newOffset - snapLimits
  if (sortedSnapPoints.first() > newOffset) {
    return minSnap
  }
  for (i in 0 until sortedSnapPoints.size - 1) {
    val start = sortedSnapPoints[i]
    val end = sortedSnapPoints[i + 1]
    var startLimit = start + snapLimits
    var endLimit = end - snapLimits
    var loopShift = 0f
    if (loopEnabled) {
      loopShift = snapLimits * i * 2f
      startLimit += loopShift
      endLimit += snapLimits * 2 + loopShift
    }
    // Example without looping: points [0, 100] and snapLimits 10 map offset 56.25 to 80 * 56.25 /
    // 100 + 10 = 55, which findNearestSnapPoint turns back into 56.25.
    if (start <= newOffset && newOffset <= end) {
      return when {
        // Offsets within 0.00001 of a point map to the point itself, plus the loop shift, not to
        // its widened limit.
        newOffset <= start + 0.00001f -> start + loopShift
        newOffset >= end - 0.00001f -> end + loopShift + if (loopEnabled) snapLimits * 2 else 0f
        start == end -> (startLimit + endLimit) / 2f
        else -> (endLimit - startLimit) * (newOffset - start) / (end - start) + startLimit
      }
    }
  }
  // Handle going past the last point
  return if (loopEnabled) newOffset + snapLimits * (sortedSnapPoints.size - 1) * 2f + snapLimits else newOffset
}

fun isEnabled(): Boolean = enabled

fun setEnabled(value: Boolean) {
    enabled = value
}

fun isSpecialSuccessCode(httpStatusCode: Int): Boolean {
    return httpStatusCode == 201 || httpStatusCode == 203 || httpStatusCode == 205
}

/**
 * 200, 202 and 204 each move up by one, to the codes isSpecialSuccessCode accepts; any other code
 * is returned unchanged.
 */
fun toAlternateStatusCode(httpStatusCode: Int): Int {
    return when (httpStatusCode) {
        200 -> 201
        202 -> 203
        204 -> 205
        else -> httpStatusCode
    }
}


/**
 * Adds `value` to `keysToValues`: a `null` entry becomes `value` itself, an [ArrayList] gets
 * `value` appended, and any other single value is replaced by a new list holding both.
 */
fun appendValue(keysToValues: Any?, value: Any?): Any? {
    // Callers must keep the returned value. The null and single-value cases return a new object,
    // while an existing ArrayList is changed in place.
    return when (keysToValues) {
        null -> value

        // this is the case of multiple values, use ArrayList
        is ArrayList<*> -> @Suppress("UNCHECKED_CAST") (keysToValues as ArrayList<Any?>).apply { add(value) }

        // exactly one value is present so far, use ArrayList
        else -> ArrayList<Any?>(4).also {
            it.add(keysToValues)
            it.add(value)
        }
    }
}

/**
 * Without a cause, a failure from close propagates. With a cause, the failure is caught and handed
 * to c.c together with cause rather than thrown from here.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?): Unit =
    when {
    closeable == null -> {}
    cause == null -> closeable.close()
    else ->
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            c.c(cause, closeException)
        }
    }











/**
 * Only the first call creates the instance; later calls keep it and ignore their arguments.
 */
fun initDeviceFactory(moduleTitle: String, logger: Logger2) {
    if (deviceFactory == null) {
        deviceFactory = AndroidDevice(moduleTitle, logger)
    }
}

/**
 * Returns null, after logging, until initDeviceFactory has run.
 */
fun getDeviceFactory(logger: Logger2): AndroidDevice? {
    if (deviceFactory == null) {
        val syncProductName = CoreConfig.productName
        logger.d("NabCoreServices", "DeviceFactory - getInstance NULL")
    }
    return deviceFactory
}

/**
 * Each repository maps to its nodes' uris in input order; an empty list gives an empty map.
 */
fun groupByRepository(unGroupedList: List<FileNode>): HashMap<String, ArrayList<Any?>> {
    val repoGroupedMap = HashMap<String, ArrayList<Any?>>()

    if (unGroupedList.isNotEmpty()) {
        for (nodeObj in unGroupedList) {
            if (repoGroupedMap.containsKey(nodeObj.repository)) {
                val repository: String = nodeObj.repository
                repoGroupedMap[repository]?.add(nodeObj.uri)
            } else {
                val uriList = ArrayList<Any?>()
                uriList.add(nodeObj.uri)
                repoGroupedMap[nodeObj.repository] = uriList
            }
        }
    }
    return repoGroupedMap
}

fun setThreshold(value: Float) {
    threshold = value;
}

/**
 * The helpers above under the names their callers use; Java callers reach them as static methods.
 */
object CursorUtils {

    /** The corner radius that rounded thumbnails clip to. */
    @JvmStatic
    fun getCornerRadius(): Float = getThreshold()

    @JvmStatic
    fun setRoundRadius(radius: Float) = setThreshold(radius)

    /** Whether thumbnails are drawn with rounded corners. */
    @JvmStatic
    fun isClipPathSupported(): Boolean = isEnabled()

    @JvmStatic
    fun setRoundedCorners(rounded: Boolean) = setEnabled(rounded)

    /** Ends the backup session; the abort callback comes last. */
    @JvmStatic
    fun finishBackupSession(backupSession: BackupCompletionListener) = backupSession.releaseAll()

    @JvmStatic
    fun cancelSession(backupSession: BackupCompletionListener) = backupSession.releaseAll()

    @JvmStatic
    fun setVerticalBounds(rect: Rect, min: Float, max: Float) = rect.clampRectVertically(min, max)

    @JvmStatic
    fun d(rect: Rect, min: Float, max: Float) = rect.clampRectVertically(min, max)

    @JvmStatic
    fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float =
        com.minonia.android.trash.ui.util.distance(x0, y0, x1, y1)

    @JvmStatic
    fun snap(value: Float, snapPoints: FloatArray, threshold: Float, loop: Boolean, outSnapped: BooleanArray?): Float =
        findNearestSnapPoint(value, snapPoints, threshold, loop, outSnapped)

    @JvmStatic
    fun peekSnap(value: Float, snapPoints: FloatArray, threshold: Float, loop: Boolean): Float =
        computeSnapOffset(value, snapPoints, threshold, loop)

    @JvmStatic
    fun <T> settableLazy(initializer: () -> T): SettableLazy<T> = createLazy(initializer)

    /** Groups the nodes' uris by repository. */
    @JvmStatic
    fun toItemsMap(nodes: List<FileNode>): HashMap<String, Any?> = HashMap(groupByRepository(nodes))

    @JvmStatic
    fun storeDeviceKey(deviceKey: String, logger: Logger2) = initDeviceFactory(deviceKey, logger)

    @JvmStatic
    fun getDeviceHelper(logger: Logger2): AndroidDevice? = getDeviceFactory(logger)

    @JvmStatic
    fun getAndroidDevice(logger: Logger2): AndroidDevice? = getDeviceFactory(logger)

    @JvmStatic
    fun getDeviceInfo(logger: Logger2): AndroidDevice? = getDeviceFactory(logger)

    /** 201 (slow) and 203/205 (refresh from client or server) are the full sync modes. */
    @JvmStatic
    fun isFullSyncMode(syncType: Int): Boolean = isSpecialSuccessCode(syncType)

    /** A task of a full sync type forces a refresh of the stored items. */
    @JvmStatic
    fun isForceRefresh(syncType: Int): Boolean = isSpecialSuccessCode(syncType)

    /** Turns a two-way or one-way sync type into its full (slow or refresh) counterpart. */
    @JvmStatic
    fun convertSyncType(syncType: Int): Int = toAlternateStatusCode(syncType)

    @JvmStatic
    fun toSyncType(syncType: Int): Int = toAlternateStatusCode(syncType)
}
