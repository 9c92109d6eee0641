/*
 * Decides whether the app's files live on the SD card or on internal storage, builds paths under
 * the chosen root, and manages the temp, preview, cache, upload-cache and config directories. Two
 * pieces of shared state drive every path: the download lock (storageLocked plus externalStorage),
 * set by chooseStorageWithAvailableSpace2 and cleared by unlockDownloadStorage2, and
 * publicFilesOnExternalSdCard, which storageFallBack and backupPublicFilesToExternalStorage2 flip.
 * generatePath2 is the central builder: it maps a content type to a sub-folder, prefixes the
 * download or public-files root, and creates the parent directories. Storage states are compared
 * against the string "mounted" throughout, and the config-path getters return null until
 * initConfigPaths has run.
 */
package com.bridato.syncdrive.android.model.util;

import static com.minonia.mobilecomponents.android.storage.HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS;
import static com.minonia.mobilecomponents.android.storage.HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.mobilecomponents.android.snc.model.config.Download;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler.DetectionReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DataStorage {
    protected final com.minonia.mobilecomponents.android.storage.StorageManager2 storageHandler;
    protected final com.minonia.android.util.Logger2 logger;
    private final com.bridato.syncdrive.android.model.application.ErrorCallback applicationInfo;
    private final SncConfigProvider configProvider;
    protected final android.content.Context context;
    private final com.minonia.mockable.android.os.UserWrapper environment;
    protected final com.minonia.mockable.java.io.MockableFile fileFactory;
    private final com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory
            fileOutputStreamFactory;
    public boolean ready;
    /**
     * Which storage the download lock refers to: true means the SD card, false means internal
     * storage. It is only consulted together with storageLocked.
     */
    Boolean externalStorage = true;
    /**
     * Set only by chooseStorageWithAvailableSpace2 after a storage passed its space check, and
     * cleared by unlockDownloadStorage2. While set, download paths stay on the chosen storage
     * instead of following whichever one is mounted.
     */
    Boolean storageLocked = false;
    /**
     * Cached public-files root, ending in a slash when non-null. It is overwritten on every
     * getPublicFilesRoot2 call, so the cached value only matters for the read-only check made
     * there.
     */
    protected String publicFilesRoot;
    /**
     * Selects the root for public files: the SD-card vault when true, the phone vault when false.
     * Changing it does not recompute any path by itself.
     */
    boolean publicFilesOnExternalSdCard;
    private final ValueConverter pathResolver;
    private String clientConfigPath;
    private String unversionedClientConfigPath;
    private String carrierConfigPath;
    /**
     * Temp directory path, always ending in a slash once set. It is written by resetCachePaths and
     * backupPublicFilesToExternalStorage2 and stays null before either runs.
     */
    private String tempDirPath;
    private String sncConfigPath;
    private String cachePath;
    protected final com.minonia.android.util.AppInfo appInfo;
    /**
     * Directories whose sub-folders getStorageRoots offers as candidate storage roots.
     */
    private final String[] mountPointPrefixes = {"/storage/", "/storage/emulated/", "/mnt/"};

    public DataStorage(final com.minonia.android.util.Logger2 logger,
            final com.minonia.mobilecomponents.android.storage.StorageManager2 storageHandler,
            final ValueConverter pathResolver,
            final com.minonia.mockable.android.os.UserWrapper environment,
            final com.minonia.mockable.java.io.MockableFile fileFactory,
            final com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory fileOutputStreamFactory,
            final android.content.Context context,
            final com.bridato.syncdrive.android.model.application.ErrorCallback applicationInfo,
            SncConfigProvider configProvider, com.minonia.android.util.AppInfo appInfo)
	{
        this.logger = logger;
        this.storageHandler = storageHandler;
        this.pathResolver = pathResolver;
        this.environment = environment;
        this.fileFactory = fileFactory;
        this.fileOutputStreamFactory = fileOutputStreamFactory;
        this.context = context;
        this.applicationInfo = applicationInfo;
        this.configProvider = configProvider;
        this.appInfo = appInfo;
    }

    /**
     * While the lock is held, only the locked storage is reported. Without the lock, a mounted SD
     * card gives true at once, and otherwise the internal storage state decides.
     */
    public final boolean isDownloadsStorageConnected2() {
		final Object[] logArgs1 = { storageLocked, externalStorage };
        logger.debug("util.DataStorage", "isDownloadsStorageConnected(): storageLocked = %s, externalStorage = %s", logArgs1);
        if (storageLocked) {
            if (externalStorage){
                return "mounted".equals(storageHandler.getSdCardState(READ_WRITE_ACCESS));
            } else {
                storageHandler.getInternalStorageState(READ_WRITE_ACCESS);
                return "mounted".equals(storageHandler.getInternalStorageState(READ_WRITE_ACCESS));
            }
        } else {
            if ("mounted".equals(storageHandler.getSdCardState(READ_WRITE_ACCESS))) {
                return true;
            } else{
                storageHandler.getInternalStorageState(READ_WRITE_ACCESS);
                return "mounted".equals(storageHandler.getInternalStorageState(READ_WRITE_ACCESS));
            }
        }
    }

	public final Boolean isSdcardConnected(final DetectionReason reason) {
		logger.verbose("util.DataStorage", "> isSdcardConnected");
		// The result is true only when the storage handler reports exactly "mounted"; any other
		// state, including null, gives false.
		final Boolean isConnected = "mounted".equals(storageHandler.getSdCardState(reason));
		logger.verbose("util.DataStorage", "< isSdcardConnected");
		return  isConnected;
	}

    /**
     * To check whether storage is locked and being used for up/download.
     */
    public final Boolean isExternalStorageLocked2() {
        final Object[] logArgs = {storageLocked, externalStorage};
        logger.debug("util.DataStorage", "storageLocked: %s, externalStorage: %s", logArgs);
        // A lock held on internal storage (externalStorage false) also gives false, so true means
        // both locked and on the SD card.
        if (storageLocked && externalStorage) {
            logger.debug("util.DataStorage", "isExternalStorageLocked(): true");
            return Boolean.TRUE;
        } else {
            logger.debug("util.DataStorage", "isExternalStorageLocked(): false");
            return Boolean.FALSE;
        }
    }

    public final boolean isPublicFileStorageConnected2(final DetectionReason reason) {
        boolean connected;
        // The storage checked follows where public files are kept, not the download lock, so it
        // can differ from isDownloadsStorageConnected2.
        if (publicFilesOnExternalSdCard) {
            connected = "mounted".equals(storageHandler.getSdCardState(reason));
        } else {
            connected = "mounted".equals(storageHandler.getInternalStorageState(reason));
        }
        logger.verbose("util.DataStorage", "isPublicFileStorageConnected(): %b", connected);
        return connected;
    }

    /**
     * Recomputes the temp path, empties and recreates the temp directory, makes sure the preview
     * directory exists, and creates the cache-list parent directory. Because every path comes from
     * generatePath2, the current public or download root decides where these directories end up.
     */
    public final void resetCachePaths()
    {
        logger.debug("util.DataStorage", "resetCachePaths start");

        // With type "ALL" this resolves to <root>Cache/.temp, and generatePath2 has already
        // created <root>Cache as its parent.
        tempDirPath = generatePath2(".temp", "ALL", true);
        if (!tempDirPath.endsWith("/")) {
            tempDirPath += "/";
        }

        File tmpFileCache = androidx.appcompat.app.h.f(fileFactory, tempDirPath);
        // The File object's monitor is held while the directory is emptied, deleted and recreated.
        synchronized (tmpFileCache) {
            if (tmpFileCache.exists()) {
                // clean tmp cache dir
                File[] files = tmpFileCache.listFiles();
                if (files != null) {
                    // Only direct entries are removed. File.delete returns false for a non-empty
                    // sub-directory, and the result is not checked here.
                    for (File f : files) {
                        try {
                            f.delete();
                            logger.debug("util.DataStorage", "File deleted: %s", f.getName());
                        } catch (SecurityException ignore) {
                        }
                    }
                }
                // The directory itself is removed only if every entry went away. The mkdirs below
                // then recreates it either way.
                tmpFileCache.delete();
                logger.debug("util.DataStorage", "File deleted: %s", tmpFileCache.getName());
            }

            // create the directory anyway
            try {
                // mkdirs also returns false when the directory still exists; that case is only
                // logged.
                if (!tmpFileCache.mkdirs()) {
					logger.verbose("util.DataStorage", "Failed to create: %s", tempDirPath);
                } else {
					logger.verbose("util.DataStorage", "created: %s", tempDirPath);
				}
            } catch (SecurityException ignore) {
            }
        }

        // An empty name with type "_PREVIEW" gives <root>.Temp/. The trailing slash makes
        // createDirectories2 inside generatePath2 create .Temp itself, so mkdir here usually finds
        // it already present.
        File previewFileCache = androidx.appcompat.app.h.f(fileFactory, generatePath2("", "_PREVIEW", false));
        if (!previewFileCache.exists()) {
            try {
                if (!previewFileCache.mkdir()) {
					logger.verbose("util.DataStorage", "Failed to create: %s", tempDirPath);
                }
            } catch (SecurityException ignore) {
            }
        }

        // The returned path is discarded. The call is kept for its side effect: for
        // <root>Cache/cacheList, createDirectories2 creates <root>Cache.
        generatePath2("cacheList", "ALL",
                false);
    }

    /**
     * Context.getDir creates the private "config" directory if it is missing. Three paths use the
     * passed context and the snc path uses the field context. When storageFallBack passes the
     * field context, all four resolve under the same directory.
     */
    public final void initConfigPaths(final Context context) {
        final File configDir = context.getDir("config", Context.MODE_PRIVATE);
        {
			logger.debug("util.DataStorage", "Config dir = %s", configDir.getAbsolutePath());
        }

        // These paths depend only on the context, not on the storage flags, so rerunning this
        // method after a storage switch yields the same values.
        clientConfigPath = new File(configDir,
                "clientconfig").getAbsolutePath();
        unversionedClientConfigPath = new File(configDir,
                "unversionedclientconfig").getAbsolutePath();
        carrierConfigPath = new File(configDir,
                "carrier").getAbsolutePath();

        final File configDir2 = this.context.getDir("config", Context.MODE_PRIVATE);
        {
			logger.debug("util.DataStorage", "Config dir = %s", configDir2.getAbsolutePath());
        }

        sncConfigPath = new File(configDir2, "sncconfig")
                .getAbsolutePath();
    }

    /** Whether public files are kept on the external SD card. */
    public final boolean getUseExternalStorage() {
        return publicFilesOnExternalSdCard;
    }

    /**
     * Delegates so that the change is logged. Paths are not recomputed here.
     */
    public final void setUseExternalStorage(final boolean useExternalStorage) {
        setPublicFilesOnExternalSdCard2(useExternalStorage);
    }

    /** The root of the public files, on the SD card or the phone, with a trailing slash. */
    public final String getStorageRootPath() {
        return getPublicFilesRoot2();
    }

    public final String getCachePath() {
        return cachePath;
    }

    /**
     * Stored as given. No directory is created and no slash is appended.
     */
    public final void setCachePath(final String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * Plain assignment. Callers that need paths to follow the new storage must reset them
     * afterwards, as storageFallBack does with resetCachePaths.
     */
    public final void setPublicFilesOnExternalSdCard2(final boolean onExternalSdcard) {
        final Object[] logArgs = {onExternalSdcard};
        logger.debug("util.DataStorage", "setPublicFilesOnExternalSdCard(%b)", logArgs);
        publicFilesOnExternalSdCard = onExternalSdcard;
    }

    /**
     * Switches public files to the other storage only if that one is usable. Leaving the SD card
     * needs internal storage to be both available and mounted; leaving internal storage needs only
     * a mounted SD card. If the switch happens, the temp and cache directories are rebuilt under
     * the new root.
     */
    public final void storageFallBack(final DetectionReason reason) {
            final Object[] logArgs = {publicFilesOnExternalSdCard};
            logger.debug("util.DataStorage", "storageFallBack start, publicFilesOnExternalSdCard: %b", logArgs);

            final boolean isOtherStorageMounted;
            if (publicFilesOnExternalSdCard) {
                isOtherStorageMounted = storageHandler.isInternalStorageAvailable(reason) && 
                        "mounted".equals(storageHandler.getInternalStorageState(reason));
            } else {
                isOtherStorageMounted = "mounted".equals(storageHandler.getSdCardState(reason));
            }

            if( isOtherStorageMounted ) {
                // Flipping the flag first matters: resetCachePaths builds its paths through
                // getPublicFilesRoot2, which reads this flag.
                setPublicFilesOnExternalSdCard2(!publicFilesOnExternalSdCard);
                logger.debug("util.DataStorage", "resetConfigAndCachePaths start");
                resetCachePaths();
                logger.debug("util.DataStorage", "resetConfigAndCachePaths mFileConfig before: %s mFileSncConfig before: %s", clientConfigPath, sncConfigPath);
                initConfigPaths(context);
                logger.debug("util.DataStorage", "resetConfigAndCachePaths mFileConfig after: %s mFileSncConfig after: %s", clientConfigPath, sncConfigPath);
            } else {
                logger.debug("util.DataStorage", "storageFallBack: Can not fallback. The other storage is not available either.");
            }
            logger.debug("util.DataStorage", "storageFallBack end, publicFilesOnExternalSdCard: %b", publicFilesOnExternalSdCard);
    }

    /**
     * To unlock Storage from being used for up/download.
     */
    public final void unlockDownloadStorage2() {
        final Object[] logArgs = {storageLocked};
        logger.debug("util.DataStorage", "unlockDownloadStorage(): storageLocked = %s", logArgs);
        // externalStorage keeps its last value. Every reader checks storageLocked first, so the
        // stale value has no effect until the next lock.
        storageLocked = Boolean.FALSE;
    }

    /**
     * Null gives "/", "a" gives "a/", and "a/" is returned unchanged.
     */
    protected static String withTrailingSlash(@Nullable final String root) {
        String result = "/";
        if (root != null) {
            result = root;
            if (!result.endsWith("/")) {
                result += "/";
            }
        }
        return result;
    }

    /**
     * Normalising to a trailing slash before the contains check makes "/sdcard" and "/sdcard/"
     * count once. Null or empty input is ignored, and the first insertion order is kept.
     */
    final void addDeviceSpecificRootPath(final String rootPath, final ArrayList<String> candidates) {
        if (!TextUtils.isEmpty(rootPath)) {
            String rootWithSlash = rootPath;
            if (!rootWithSlash.endsWith("/")) {
                rootWithSlash += "/";
            }

            if (!candidates.contains(rootWithSlash)) {
				final Object[] logArgs = {rootWithSlash};
				logger.debug("util.DataStorage", " - addDeviceSpecificRootPathWithSlash: %s", logArgs);
                candidates.add(rootWithSlash);
            }
        }
    }

    /**
     * Re-roots the phone vault on the SD card by taking the part of the phone vault path below the
     * internal storage directory. Example: vault /storage/emulated/0/Android/data/app/files,
     * internal /storage/emulated/0, SD /storage/AB12 gives /storage/AB12/Android/data/app/files/.
     * It returns null if any of the three directories is unavailable.
     */
    public final String getExternalVaultDir(final DetectionReason reason) {
        final File phoneVaultDir = storageHandler.getPhoneVaultDir(reason);
        final File externalVaultDir = storageHandler.getInternalStorageDir(reason);
        final String phoneVaultPath = phoneVaultDir == null ? null : phoneVaultDir.getAbsolutePath();
        final String externalVaultPath = externalVaultDir == null ? null : externalVaultDir.getAbsolutePath();
        if (phoneVaultPath != null && externalVaultPath != null) {
            // Precondition: the phone vault path starts with the internal storage path. The
            // substring cuts by length only, and a shorter vault path makes substring throw
            // StringIndexOutOfBoundsException.
            final int externalVaultBaseStartIndex = externalVaultPath.length();
            final String externalVaultBaseName = phoneVaultPath.substring(externalVaultBaseStartIndex,
                    phoneVaultPath.length());

            if (storageHandler.getSdCardDir(reason) != null) {
                return storageHandler.getSdCardDir(reason).getAbsolutePath() + externalVaultBaseName + "/";
            }
        }
        return null;
    }

    /**
     * No file content is copied. The method creates the SD-card vault directory, moves public
     * files there by setting the flag, and recomputes the public root and temp path. It returns
     * quietly if either vault path is unavailable.
     */
    final void backupPublicFilesToExternalStorage2() {
        final Object[] logArgs = new Object[0];
        logger.debug("util.DataStorage", "backupPublicFilesToExternalStorage()", logArgs);
        final File phoneVaultDir = storageHandler.getPhoneVaultDir(READ_WRITE_ACCESS);
        final String phoneVaultPath = phoneVaultDir == null ? null : phoneVaultDir.getAbsolutePath();
        if (phoneVaultPath == null) {
            return;
        }
        final String externalVaultPath = getExternalVaultDir(READ_WRITE_ACCESS);
        if (externalVaultPath == null) {
            return;
        }

        // The vault path ends in "/", so createDirectories2 creates the vault directory itself; an
        // already existing directory also counts as success.
        if (createDirectories2(externalVaultPath)) {
            final Object[] logArgs2 = {phoneVaultPath, externalVaultPath};
            logger.debug("util.DataStorage", "phoneVaultDir=%s, externalVaultDir=%s", logArgs2);
            setPublicFilesOnExternalSdCard2(true);

            // With the flag now true, resolvePublicFilesRoot gives the SD vault only while
            // internal storage is still reported as available; otherwise it falls back to the
            // phone vault.
            publicFilesRoot = resolvePublicFilesRoot();

            tempDirPath = generatePath2(".temp", "ALL", true);
            // The null guard keeps the slash check from throwing; an empty path becomes "/".
            if (tempDirPath == null) {
                tempDirPath = "";
            }
            if (!tempDirPath.endsWith("/")) {
                tempDirPath += "/";
            }

            logger.debug("util.DataStorage", "backupPublicFilesToExternalStorage: public files moved to externalVaultDir");
        } else {
            Object[] logArgs2 = {externalVaultPath};
            logger.warn("util.DataStorage", "backupPublicFilesToExternalStorage: failed to create directory %s", logArgs2);
        }
    }

    /**
     * Determines which storage has enough free space for an up/download and locks it for that use. The SD card is
     * tried first, then the internal storage.
     *
     * @param reason Determines if READ_ONLY or READ_WRITE access is required.
     *
     * @param minimumRequiredSpaceInKilobytes The amount of free space that must remain on the storage.
     * @return true if a storage with enough free space was found and locked, false otherwise.
     */
    public final Boolean chooseStorageWithAvailableSpace2(final DetectionReason reason, final Long minimumRequiredSpaceInKilobytes) {
        // On success the lock flags are overwritten. On failure or exception they keep their
        // previous values, because every exception can occur only before the flags are set.
        boolean successOutcome;
        try {
            successOutcome = false;
            if ("mounted".equals(storageHandler.getSdCardState(reason))) {
                StatFs stat = new StatFs(storageHandler.getSdCardPath(reason));
                // The free amount is available blocks times block size, in bytes, and
                // minimumRequiredSpaceInKilobytes is subtracted as given. Example: 1000 × 4096 −
                // 500 = 4,095,500, which is above zero, so the SD card is chosen.
                long availableSpaceInKilobytes = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) -
                        minimumRequiredSpaceInKilobytes;
                // The comparison is strict, so a remainder of exactly zero rejects this storage.
                if (0 < availableSpaceInKilobytes) {
                    successOutcome = true;
                    externalStorage = true;
                    storageLocked = true;
                    logger.info("util.DataStorage", "chooseStorageWithAvailableSpace(): storageLocked true, externalStorage true");
                }
            }

            // If sdcard not available or not enough space, try internal memory as fall back
            if (!successOutcome && "mounted".equals(storageHandler.getInternalStorageState(reason))) {
                final File internalMemoryPath = storageHandler.getInternalStorageDir(reason);
                final String pathName = internalMemoryPath == null ? null : internalMemoryPath.getAbsolutePath();
                StatFs stat = new StatFs(pathName);
                long availableSpaceInKilobytes = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) -
                        minimumRequiredSpaceInKilobytes;
                if (0 < availableSpaceInKilobytes) {
                    successOutcome = true;
                    externalStorage = false;
                    storageLocked = true;
                    logger.info("util.DataStorage", "chooseStorageWithAvailableSpace(): storageLocked true, externalStorage false");
                }
            }
        } catch (Exception e) {
            logger.error("util.DataStorage", "chooseStorageWithAvailableSpace(): Exception when assessing memory", e);
            successOutcome = false;
        }
        return successOutcome;
    }

    /**
     * Cleans up a cache directory of its contents but leaves the directory itself intact.
     */
    public final void cleanCacheDirectory2(String cacheName) {
        // Null input does nothing. A missing directory is only logged.
        if (cacheName == null) {
            return;
        }
        File dirFile = androidx.appcompat.app.h.f(fileFactory, cacheName);
        final Object[] logArgs = {cacheName};
        logger.debug("util.DataStorage", "cleanCacheDirectory(%s)", logArgs);

        if (dirFile.exists()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    try {
                        // A child named exactly "temp" is emptied but kept. Any other child is
                        // deleted, which succeeds for a sub-directory only if it is empty.
                        if ("temp".equals(f.getName())) {
                            // delete all tmp files
                            File[] tmpfiles = f.listFiles();
                            if (tmpfiles != null) {
                                for (File tmp : tmpfiles) {
                                    try {
                                        tmp.delete();
                                        final Object[] logArgs2 = {tmp.getPath(), tmp.getName()};
                                        logger.debug("util.DataStorage", "\tcleaned tmp file %s%s", logArgs2);
                                    } catch (SecurityException ignore) {
                                    }
                                }
                            }
                        } else {
                            f.delete();
                            final Object[] logArgs2 = {f.getPath(), f.getName()};
                            logger.debug("util.DataStorage", "\tcleaned %s%s", logArgs2);
                        }
                    } catch (SecurityException ignore) {
                    }
                }
            }
        }
    }

    
    /**
     * To clean all the file contents in the mentioned Directory
     * 
     * @param path
     *            of the file location
     * @param deleteDir
     *            whether to delete the directory itself
     * @return the directory
     */
    public final File cleanDirectory2(final String path, final boolean deleteDir) {
        File dir = androidx.appcompat.app.h.f(fileFactory, path);
        final Object[] logArgs = {path};
        logger.debug("util.DataStorage", "cleanDirectory(%s)", logArgs);
        // Only direct children are deleted; nested contents stay, so a non-empty sub-directory
        // survives.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    try {
                        file.delete();
                        final Object[] logArgs2 = {file.getPath()};
                        logger.debug("util.DataStorage", "\tcleared %s", logArgs2);
                    } catch (SecurityException ignore) {
                    }
                }
            }
            // The directory delete succeeds only if every child was removed, and its result is not
            // checked.
            if (deleteDir) {
                dir.delete();
            }
        }
        // The File is returned even when the directory never existed or has just been deleted.
        return dir;
    }

    /**
     * Cleans the upload cache directory and the contents of the preview directory.
     * 
     * @param deleteDir
     *            whether to delete the preview directory itself
     * 
     */
    public final File cleanPreviewDirectory(final boolean deleteDir) {
        // getUploadCacheDir goes through Context.getDir, which creates the directory if it is
        // missing. It is then always removed entirely, whatever deleteDir says.
        String tempFolder = getUploadCacheDir();
        if (!TextUtils.isEmpty(tempFolder)) {
            // ok, we have something, so first go deeper and delete all files in there
            cleanDirectory2(tempFolder, true);
        }
        // This resolves to <public root>.Temp/, and generatePath2 recreates that directory before
        // it is cleaned.
        final String previewFolder = generatePath2("", "_PREVIEW", false);
        if (previewFolder != null) {
            return cleanDirectory2(previewFolder, deleteDir);
        }
        return null;
    }

    /**
     * Creates directories based on the path (if the path contain directory and file).
     * 
     * @param path
     *            the full path with filename
     * @return true if everything was success or if directories have been created, false if creation failed or no
     *         symbol '/' is in path.
     */
    public final Boolean createDirectories2(String path) {
        boolean result = false;
        final Object[] logArgs = new Object[0];
        logger.verbose("util.DataStorage", "> createDirectories()", logArgs);
        if (path == null) {
            return Boolean.FALSE;
        }

        // Everything before the last slash is treated as the directory. "/a/b/c.txt" creates
        // "/a/b", and "/a/b/" creates "/a/b" itself. A path with no slash gives false.
        int pos = path.lastIndexOf('/');
        if (-1 != pos) {
            final String rootPath = path.substring(0, pos);
            File dir = androidx.appcompat.app.h.f(fileFactory, rootPath);
            result = dir.mkdirs();
            // mkdirs returns false when the directory already exists, so exists() turns that case
            // into success.
            if (!result) {
                logger.verbose("util.DataStorage", "createDirectories() - file with was not created - perhaps it already exists?");
                // check if directory already exists
                result = dir.exists();
            }
        } else {
            final Object[] logArgs2 = {path};
            logger.verbose("util.DataStorage", "createDirectories() - no symbol '/' in path: %s", logArgs2);
        }

        final Object[] logArgs3 = {result};
        logger.verbose("util.DataStorage", "< createDirectories(): %b", logArgs3);
        return result;
    }

    /**
     * Parent directories are created first, and that result is ignored. An existing file counts as
     * success when overwrite is false. With overwrite it is deleted and recreated empty. A null
     * overwrite throws inside the try when unboxed, which gives false.
     */
    public final Boolean createNewFile2(String fullPath, Boolean overwrite) {
        Boolean result = false;
        createDirectories2(fullPath);
        try {
            File file = new File(fullPath);
            if (file.exists()) {
                if (!overwrite) {
                    result = true;
                } else {
                    file.delete();
                    result = file.createNewFile();
                }
            } else {
                result = file.createNewFile();
            }
            final Object[] logArgs2 = {fullPath, result};
            logger.debug("util.DataStorage", "createNewFile(%s), succeed: %b", logArgs2);
        } catch (Exception e) {
            final Object[] logArgs2 = {fullPath};
            logger.error("util.DataStorage", "createNewFile(%s) failed", e, logArgs2);
            result = false;
        }
        return result;
    }

    /**
     * Relies on initConfigPaths having set the four paths. Missing files are skipped, and failed
     * deletions are not reported.
     */
    public final void deleteConfigFiles() {
        String configFiles[] = { clientConfigPath,
                carrierConfigPath,
                unversionedClientConfigPath,
                sncConfigPath
        };

        for( String configFileName : configFiles ) {
            File configFile = androidx.appcompat.app.h.f(fileFactory, configFileName);
            try {
                if (configFile.exists()) {
                    configFile.delete();
                }
            } catch (SecurityException ignore) {
            }
        }
    }

    /**
     * Resolves the path through generatePath2 and passes it through pathResolver.escape; the
     * escaped form is both checked and returned. Parent directories are created even when the file
     * turns out to be absent.
     */
    public final String findExistingFile(String name, String type) {
        String fullPath = generatePath2(name, type, false);
        if (fullPath == null) {
            return null;
        }
        fullPath = pathResolver.escape(fullPath);
        final Object[] logArgs = {fullPath};
        logger.verbose("util.DataStorage", "fileExists(%s)", logArgs);
        createDirectories2(fullPath);
        try {
            File file = new File(fullPath);
            boolean result = file.exists();
            final Object[] logArgs2 = {result};
            logger.debug("util.DataStorage", "\t%b", logArgs2);
            return result ? fullPath : null;
        } catch (Exception e) {
            final Object[] logArgs2 = {e.getMessage()};
            logger.debug("util.DataStorage", "\tException caught while checking: %s", logArgs2);
            return null;
        }
    }

    /**
     * Creates <root>Cache/tempupload and gives it fileSize bytes by writing one byte at offset
     * fileSize − 1. For example, 1024 writes at 1023, giving a length of 1024. A fileSize of 0
     * makes the position −1, and FileChannel.write then throws IllegalArgumentException, which the
     * generic catch logs.
     */
    public final void generateFileWithGivenSize(final int fileSize) {
        final boolean overwrite = true;
        final com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory trackedFileOutputStreamFactory = fileOutputStreamFactory;
        String path = generatePath2("tempupload", "ALL", false);
        if (path == null) {
            return;
        }

        // A failed creation switches public files to the other storage and retries once with the
        // recomputed path. If the retry also fails, nothing is written.
        if (!createNewFile2(path, overwrite)) {
            storageFallBack(READ_WRITE_ACCESS);

            path = generatePath2("tempupload", "ALL", false);
            if (path == null) {
                return;
            }

            if (!createNewFile2(path, overwrite)) {
                return;
            }
        }

        logger.verbose("util.DataStorage", "generateFileWithGivenSize proceed 1");

        File file;
        file = androidx.appcompat.app.h.f(fileFactory, path);

        FileOutputStream fo = null;
        FileChannel fc = null;
        try {
            logger.verbose("util.DataStorage", "generateFileWithGivenSize proceed 2");

            fo = trackedFileOutputStreamFactory.open(file);

            // writing one byte at the last position gives the file its full size
            fc = fo.getChannel();
            // The file was just recreated empty, so this single byte sets its length and the
            // earlier bytes read as zeros.
            fc.write(ByteBuffer.wrap(new byte[]{1}), fileSize - 1);
        } catch (IOException ioe) {
            logger.debug("util.DataStorage", "generateFileWithGivenSize first exception");

            // On an I/O failure the storage is switched again and the write is retried on the path
            // under the new root. The file is not created through createNewFile2 here; opening the
            // stream creates it, and generatePath2 has made its parents.
            storageFallBack(READ_WRITE_ACCESS);

            String path2 = generatePath2("tempupload", "ALL", false);
            File file2 = new File(path2);
            try {
                // The first stream, and with it its channel, is closed before the second pair is
                // opened. The second pair is closed in finally.
                com.minonia.mobilecomponents.android.storage.io.IoUtils.closeQuietly(fo);
                fo = trackedFileOutputStreamFactory.open(file2);
                fc = fo.getChannel();
                fc.write(ByteBuffer.wrap(new byte[]{1}), fileSize - 1);
            } catch (Exception e) {
                logger.error("util.DataStorage", "generateFileWithGivenSize second exception", e);
            }
        }  catch (Exception e) {
            logger.error("util.DataStorage", "generateFileWithGivenSize failed", e);
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    logger.error("util.DataStorage", "generateFileWithGivenSize failed on close", e);
                }
            }
            com.minonia.mobilecomponents.android.storage.io.IoUtils.closeQuietly(fo);
        }
        logger.debug("util.DataStorage", "generateFileWithGivenSize before return");
    }

    /**
     * Maps the type to a sub-folder: "ALL" gives Cache/, a type ending in "_PREVIEW" gives .Temp/,
     * and any other type except "_CACHE" gives the downloads sub-path. A type ending in "_CACHE"
     * returns <app cache dir>/name at once, ignoring both storage roots. A null type other than
     * "ALL" throws NullPointerException at endsWith.
     */
    public final String generatePath2(final String name, final String type, final boolean isTempStorageBoolean) {
        final Object[] logArgs = {name, type};
        logger.verbose("util.DataStorage", "> generatePath(name=%s, content=%s)", logArgs);
        String contentRoot = "";
        if ("ALL".equals(type)) {
            contentRoot += "Cache/";
        } else if (type.endsWith("_PREVIEW")) {
            contentRoot += ".Temp/";
        } else if (type.endsWith("_CACHE")){
            String fullPath = context.getCacheDir().getPath() + "/" + name;
            final Object[] logArgs2 = { fullPath };
            logger.debug("util.DataStorage", "< generatePath(): %s", logArgs2);
            createDirectories2(fullPath);
            return fullPath;
        } else {
            contentRoot += getDownloadsSubPath();
        }

        // downloads go below the download root while that storage is connected
        if (contentRoot.endsWith(getDownloadsSubPath()) && isDownloadsStorageConnected2()) {
            // getDownloadRoot2 returns a path with no trailing slash, hence the inserted "/".
            contentRoot = getDownloadRoot2() + "/" + getDownloadsSubPath();
        } else if (isPublicFileStorageConnected2(READ_WRITE_ACCESS)) {
            final String publicRoot = getPublicFilesRoot2();
            contentRoot = ((publicRoot != null) ? publicRoot : "") + contentRoot;
        } else if (isTempStorageBoolean) {
            contentRoot = getPublicFilesRoot2() + contentRoot;
        } else {
            logger.info("util.DataStorage", "< generatePath(): null");
            contentRoot = getPublicFilesRoot2() + contentRoot;
        }

        if (!contentRoot.endsWith("/")) {
            contentRoot += "/";
        }
        final String generatedPath = contentRoot + name;
        final Object[] logArgs2 = { generatedPath };
        // Creates every directory before the last slash. A name that is empty or ends with a slash
        // therefore makes the target directory itself exist.
        createDirectories2(generatedPath);
        logger.verbose("util.DataStorage", "< generatePath(): %s", logArgs2);
        return generatedPath;
    }

    /**
     * Collects candidate storage roots, each ending in a slash and without duplicates, in this
     * order: sub-folders of the mount prefixes, the two fixed sdcard paths, then the reported SD
     * and internal paths together with their /mnt-toggled variants.
     */
    @SuppressLint(value = "SdCardPath")
    public final String[] getStorageRoots() {
        // The array gets a second slot only when internal storage is available; the first slot
        // always holds the SD-card path, which may be null.
        final boolean hasExternalStorage = storageHandler.isInternalStorageAvailable(READ_ONLY_ACCESS);
        final String[] primaryRootPathContainer = new String[hasExternalStorage ? 2 : 1];
        primaryRootPathContainer[0] = storageHandler.getSdCardPath(READ_ONLY_ACCESS);
        final Object[] logArgs = {primaryRootPathContainer[0]};
        logger.debug("util.DataStorage", "getStorageRoots: - %s", logArgs);

        if (hasExternalStorage) {
            File f = storageHandler.getInternalStorageDir(READ_ONLY_ACCESS);
            primaryRootPathContainer[1] = f == null ? null : f.getAbsolutePath();
            logger.debug("util.DataStorage", "getStorageRoots: - %s", primaryRootPathContainer[1]);
        }

        final ArrayList<String> candidates = new ArrayList<String>();

        // add the mount point prefixes
        for (String mountPointPrefix : mountPointPrefixes) {
            File mountPointBase = androidx.appcompat.app.h.f(fileFactory, mountPointPrefix);
            // Only existing directories are scanned, and only their sub-directories are added;
            // plain files are skipped.
            if (mountPointBase.exists() && mountPointBase.isDirectory()) {
                File[] deviceFolders = mountPointBase.listFiles();
                if (deviceFolders != null) {
                    for (File actualDeviceFolder : deviceFolders) {
                        if (actualDeviceFolder.isDirectory()) {
                            addDeviceSpecificRootPath(actualDeviceFolder.getAbsolutePath(), candidates);
                        }
                    }
                }
            }
        }

        // add common alternative paths
        addDeviceSpecificRootPath("/sdcard/", candidates);
        addDeviceSpecificRootPath("/mnt/sdcard/", candidates);

        // now add actual paths
        for (String rootPath : primaryRootPathContainer) {
            addDeviceSpecificRootPath(rootPath, candidates);
            if (!TextUtils.isEmpty(rootPath)) {
                // Toggles the /mnt prefix: "/mnt/sdcard" becomes "/sdcard", and "/storage/AB12"
                // becomes "/mnt/storage/AB12". Both forms are offered because either may be how
                // the storage is reached.
                if (rootPath.startsWith("/mnt/")) {
                    rootPath = rootPath.substring(4);
                    addDeviceSpecificRootPath(rootPath, candidates);
                } else if (rootPath.startsWith("/")) {
                    rootPath = "/mnt" + rootPath;
                    addDeviceSpecificRootPath(rootPath, candidates);
                } else {
					logger.debug("util.DataStorage", "Storage root does not start with a slash!?!: %s", rootPath);
                }
            }
        }

        if (!candidates.isEmpty()) {
            return candidates.toArray(new String[candidates.size()]);
        } else {
            return null;
        }
    }

    public final String getTempDirPath() {
        return tempDirPath;
    }

    public final String getDownloadsSubPath() {
        // Example: app name "Drive" gives "Download/Drive/". The inner call makes sure a slash
        // separates the two parts.
        return withTrailingSlash(withTrailingSlash(Environment.DIRECTORY_DOWNLOADS) + appInfo.getApplicationName());
    }

    /**
     * With an internal lock, the internal directory is used, falling back to the SD-card
     * directory. Without the lock, or with an SD lock, a mounted SD card wins, then the internal
     * directory, then the SD-card directory anyway. The result has no trailing slash and may be
     * null.
     */
    public final String getDownloadRoot2() {
        File target = null;

        final Object[] logArgs2 = {storageLocked, externalStorage};
        logger.debug("util.DataStorage", "getDownloadRootFile(): storageLocked= %s externalStorage = %s", logArgs2);

        if (storageLocked) {
            if (!externalStorage){
                if (null != storageHandler.getInternalStorageDir(READ_WRITE_ACCESS)) {
                    target = storageHandler.getInternalStorageDir(READ_WRITE_ACCESS);
                } else {
                    target = storageHandler.getSdCardDir(READ_WRITE_ACCESS);
                }
            } else {
                storageHandler.getSdCardDir(READ_WRITE_ACCESS);
            }
        }

        if (!storageLocked || externalStorage) {
            // MEDIA_MOUNTED is "mounted", the same value the other checks compare with. The state
            // is dereferenced directly, so a null state throws NullPointerException here.
            if (storageHandler.getSdCardState(READ_WRITE_ACCESS).equals(android.os.Environment.MEDIA_MOUNTED)) {
                target = storageHandler.getSdCardDir(READ_WRITE_ACCESS);
            } else if (null != storageHandler.getInternalStorageDir(READ_WRITE_ACCESS)) {
                target = storageHandler.getInternalStorageDir(READ_WRITE_ACCESS);
            } else {
                target = storageHandler.getSdCardDir(READ_WRITE_ACCESS);
            }
        }
        final String targetPath = target == null ? null : target.getAbsolutePath();
        final Object[] logArgs = {targetPath};
        logger.debug("util.DataStorage", "getDownloadRoot(): %s", logArgs);
        return targetPath;
    }

    public final String getCarrierConfigPath() {
        return carrierConfigPath;
    }

    public final String getClientConfigPath() {
        return clientConfigPath;
    }


    public final String getSncConfigPath() {
        return sncConfigPath;
    }

    public final String getDownloadFolder2() {
        // Reads the "download" section through configProvider and casts it to Download; a null
        // section makes the following call throw.
        Download downloadConfig = (Download) configProvider.getConfig(Download.class, "download" );
        return downloadConfig.getDownloadFolder();
    }

    public final String getFilesDirPath() {
        return context.getFilesDir().getPath();
    }

    /**
     * Before resolving, if a root was computed earlier, public files are on internal storage, and
     * that storage reports "mounted_ro", public files are moved to the SD vault. The root is then
     * recomputed on every call.
     */
    public final String getPublicFilesRoot2() {
        if (publicFilesRoot != null) {
            if (!publicFilesOnExternalSdCard) {
                if("mounted_ro".equals(storageHandler.getInternalStorageState(READ_WRITE_ACCESS))) {
                    backupPublicFilesToExternalStorage2();
                }
            }
        }

        publicFilesRoot = resolvePublicFilesRoot();
        final Object[] logArgs = {publicFilesRoot};
        logger.verbose("util.DataStorage", "getPublicFilesRoot(): %s", logArgs);
        return publicFilesRoot;
    }

    final String resolvePublicFilesRoot() {
        String rootPathForPublicFiles;
        // The SD vault is used only when the flag is set and internal storage is available.
        // getExternalVaultDir derives the vault from the internal directory and returns null
        // without it.
        if (storageHandler.isInternalStorageAvailable(READ_WRITE_ACCESS) && publicFilesOnExternalSdCard) {
            rootPathForPublicFiles = getExternalVaultDir(READ_WRITE_ACCESS);
        } else {
            File file = storageHandler.getPhoneVaultDir(READ_WRITE_ACCESS);
            // The phone vault gets a trailing slash, which matches the SD vault form; if the phone
            // vault is unavailable the result is null.
            rootPathForPublicFiles = (file == null) ? null : file.getAbsolutePath() + "/";
        }
        return rootPathForPublicFiles;
    }

    public final String getUploadCacheDir() {
        // Context.getDir creates this private directory if it is missing. The returned path always
        // ends with a slash.
        File dir = context.getDir("uploadcache", Context.MODE_PRIVATE);
        String uploadCacheDir = dir.getAbsolutePath();
        if (uploadCacheDir.endsWith("/")) {
            return uploadCacheDir;
        } else {
            return uploadCacheDir + "/";
        }
    }
}
