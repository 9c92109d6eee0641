package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.permission.AndroidPermissions;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.os.UserWrapper;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;

/**
 * Data storage that checks storage access and permissions when a file can't be created.
 */
public final class DataStorage2 extends DataStorage {

    /**
     * The provider is held rather than resolved at construction, so the permission checker is only
     * fetched when a second file creation attempt fails.
     */
    private final dagger.internal.Provider permissionManagerProvider;

	public DataStorage2(Logger2 logger, StorageManager2 storageHandler, ValueConverter valueConverter, UserWrapper userWrapper,
                        MockableFile fileFactory, TrackedFileOutputStreamFactory trackedFileOutputStreamFactory,
                        Context context, ErrorCallback errorCallback,
                        SncConfigProvider sncConfig, dagger.internal.Provider permissionManagerProvider,
                        AppInfo appInfo) {
		super(logger, storageHandler, valueConverter, userWrapper, fileFactory, trackedFileOutputStreamFactory, context, errorCallback, sncConfig, appInfo);
        this.permissionManagerProvider = permissionManagerProvider;
	}

	/**
	 * Generates the file for the given name and folder path.
	 */
	public File generateFile2(String fileName, String folderPath) throws ModelException {
		logger.verbose("util.DataStorage", "> generateFile(name=%s, content=%s)", fileName, folderPath);
		String filePath = generatePath2(fileName, folderPath, false);
		if (filePath == null) {
			logger.verbose("util.DataStorage", "< generateFile(): null");
			return null;
		}
		// The path is generated again after the fallback because the fallback may change which
		// storage location the path resolves to.
		boolean ok = createNewFile2(filePath, Boolean.FALSE);
		if (!ok) {
			HandsetStorageHandler.DetectionReason reason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS;
			storageFallBack(reason);
		} else {
			File f = androidx.appcompat.app.h.f(fileFactory, filePath);
			logger.verbose("util.DataStorage", "< generateFile(): path = %s", filePath);
			return f;
		}
		filePath = generatePath2(fileName, folderPath, false);
		if (filePath == null) {
			return null;
		}
		ok = createNewFile2(filePath, Boolean.FALSE);
		if (!ok) {
            // Causes are checked in order: all-files access first, then the legacy storage
            // permissions, and only if both are present is the failure reported as lack of space.
            if (!((PermissionChecker) permissionManagerProvider.get()).hasStorageAccess()) {
                throw new ModelException("no_all_files_access");
            }
            if (!((PermissionChecker) permissionManagerProvider.get()).checkPermissions(context, AndroidPermissions.getLegacyStoragePermissions())) {
                throw new ModelException("err_no_permission_granted");
            }
			throw new ModelException("err_no_space_on_device");
		}

		File f = androidx.appcompat.app.h.f(fileFactory, filePath);
		logger.verbose("util.DataStorage", "< generateFile(): path = %s", filePath);
		return f;
	}
	
	/**
	 * Gets the application folder in the DCIM folder, creating it if necessary.
	 * @return the application folder in the DCIM folder, or null if it can't be created
	 */
	public @Nullable File getApplicationDcimFolder() {
		File galleryDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		File file = new File(galleryDir,
				appInfo.getApplicationName());
		if (!file.exists()) {
			if (!file.mkdirs()) {
				logger.debug("util.DataStorage", "getApplicationDCIMFolder() unable to create folder");
				return null;
			} else {
				logger.debug("util.DataStorage", "getApplicationDCIMFolder() folder created");
			}
		} else {
			logger.debug("util.DataStorage", "getApplicationDCIMFolder() folder exist");
		}
		return file;
	}

    /**
     * Returns the path of the application folder in the DCIM folder.
     * @return the application folder path in the DCIM folder, with a trailing slash
     */
	public String getDcimFolderPath() {
		String galleryPath = withTrailingSlash(Environment.DIRECTORY_DCIM);
		galleryPath += appInfo.getApplicationName();
		galleryPath = withTrailingSlash(galleryPath);
		return galleryPath;
	}

    /**
     * Returns the application folder in the Download directory and creates
     * it if necessary.
     * @return the application folder path in the Download folder, with a trailing slash
     */
	public String getDownloadFolderPath() {
		String downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		downloadDir = withTrailingSlash(downloadDir) + appInfo.getApplicationName();
		File downloadFolder = androidx.appcompat.app.h.f(fileFactory, downloadDir);
		if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
		downloadDir = withTrailingSlash(downloadDir);
		return downloadDir;
	}

    /**
     * Returns the MediaStore uri related to the media type of the
     * given uri.
     * @param uri original uri
     * @param contentType original content type
     * @return the related MediaStore uri
     */
    public @Nullable Uri getMediaStoreUri(@NonNull Uri uri, @Nullable String contentType) {
        if (contentType != null) {
            if (contentType.contains("image")) {
                return storageHandler.getContentUri(MediaStore.Images.Media.class);
            } else if (contentType.contains("video")) {
                return storageHandler.getContentUri(MediaStore.Video.Media.class);
            } else if (contentType.contains("audio")) {
                return storageHandler.getContentUri(MediaStore.Audio.Media.class);
            }
        }
        return uri;
    }

    /**
     * Returns the inherited publicFilesOnExternalSdCard value as is, which may be null.
     */
    public final Boolean isSdCardReadOnly() {
        return publicFilesOnExternalSdCard;
    }

    /**
     * Appends "thumbnails/" to the cache directory, adding a separator only when the path lacks
     * one; the folder itself is not created.
     */
    public String getThumbnailsFolderPath() {
        String thumb = "thumbnails/";
        File cacheFile = context.getCacheDir();
        if(cacheFile.getAbsolutePath().endsWith("/")) {
            return cacheFile.getAbsolutePath() + thumb;
        }
        return cacheFile.getAbsolutePath() + "/" + thumb;
    }
}
