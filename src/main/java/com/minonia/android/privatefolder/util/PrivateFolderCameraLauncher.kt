/*
 * Launches the system camera to take a photo into a new temporary file for the private folder
 * screen. takePhoto first checks camera permissions. If they are missing, it requests them and
 * returns null so the caller can try again later. Otherwise it creates the file, exposes it
 * through a FileProvider uri and starts the capture activity for a result. The returned container
 * pairs the file with that uri so the caller can read the picture once the activity finishes.
 */
package com.minonia.android.privatefolder.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.util.AppInfo
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class PrivateFolderCameraLauncher @Inject constructor(
    private val permissionManager: PermissionRequestManager,
    private val packageNameHelper: AppInfo
) {

    // Set once the permissions are granted and the camera is about to be launched.
    private var cameraLaunchRequested = false

    fun takePhoto(activity: PrivateFolderActivity): CapturedImageFileContainer? {

        val hasPermissions = permissionManager.checkPermissions(
            activity,
            PermissionGroups.cameraPermissions
        )

        if (!hasPermissions) {
            permissionManager.dispatchPermissionRequest(
                activity,
                permissionManager.createCameraRequest()
            )
            return null
        }

        // Set before the file is created or the activity is started, and never reset here, so it
        // stays true even when the launch then fails.
        cameraLaunchRequested = true

        val cameraLauncher = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val storageLocation = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Example: at 14:05:09 the prefix is pic_140509; createTempFile adds its own unique
        // characters before .jpg, so two photos in the same second do not collide.
        val timestamp = SimpleDateFormat("HHmmss").format(Date())
        val fileName = "pic_$timestamp"

        val imageFile = File.createTempFile(fileName, ".jpg", storageLocation)

        // The authority is the package name plus .provider and must match a FileProvider declared
        // for the app, or getUriForFile throws.
        val photoUri = FileProvider.getUriForFile(
            activity,
            "${packageNameHelper.getPackageName()}.provider",
            imageFile
        )

        cameraLauncher.resolveActivity(activity.packageManager)

        // The camera app writes the full-size image to this uri instead of returning only a
        // thumbnail in the result.
        cameraLauncher.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        cameraLauncher.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        try {
            activity.startActivityForResult(cameraLauncher, CAMERA_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            // No camera app handles the intent: the temp file is removed and nothing is started.
            imageFile.delete()
            return null
        }

        return CapturedImageFileContainer(
            imageFile,
            photoUri
        )

    }

    fun isCameraLaunchRequested(): Boolean = cameraLaunchRequested

    companion object {
        private const val CAMERA_REQUEST_CODE = 101
    }

}
