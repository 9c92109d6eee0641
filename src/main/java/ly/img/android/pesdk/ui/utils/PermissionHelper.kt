package ly.img.android.pesdk.ui.utils

import android.content.pm.PackageManager
import android.util.SparseArray
import ly.img.android.pesdk.ui.activity.ActivityBuilder

/**
 * Asks the user for runtime permissions on behalf of the editor and tells a callback the outcome.
 * The activity that receives the result hands it on through [onRequestPermissionsResult].
 */
object PermissionHelper {

    /** Told whether the requested permissions were granted. */
    interface Callback {
        /** All requested permissions were granted. */
        fun onGranted()

        /** At least one requested permission was denied. */
        fun onDenied()
    }

    /** Request codes handed out by this helper start here, above those the app uses itself. */
    private const val FIRST_REQUEST_CODE = 0x4000

    private var nextRequestCode = FIRST_REQUEST_CODE
    private val pending = SparseArray<Callback>()

    /** Requests the permissions through the host's activity; the callback hears the outcome. */
    @JvmStatic
    fun requestPermissions(host: ActivityBuilder.ActivityHost, permissions: Array<String>, callback: Callback) {
        val requestCode = synchronized(pending) {
            val code = nextRequestCode
            nextRequestCode = if (code >= 0xFFFF) FIRST_REQUEST_CODE else code + 1
            pending.put(code, callback)
            code
        }
        host.requestPermissions(permissions, requestCode)
    }

    /**
     * Hands a permission result on to the callback of its request; returns false when the request
     * was not made by this helper.
     */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        val callback = synchronized(pending) {
            pending.get(requestCode)?.also { pending.remove(requestCode) }
        } ?: return false
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
        return true
    }
}
