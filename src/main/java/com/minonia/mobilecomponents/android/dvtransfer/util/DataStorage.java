/*
 * Decides where transfer files live on the handset and builds their paths. generatePath maps a
 * file id and resource class to a full path: a file in the app cache directory, a file in the
 * download folder on the chosen storage, or a file under the public files root. generateFile and
 * findExistingFile build on it. Two pieces of shared state steer the choice. storageLocked with
 * externalStorage is set by chooseStorageWithAvailableSpace and cleared by unlockDownloadStorage.
 * publicFilesOnExternalSdCard is flipped by storageFallBack, or by getPublicFilesRoot when
 * internal storage turns read-only. Most path builders also create the parent directories of what
 * they return.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.content.Context;
import android.os.StatFs;

import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mockable.android.os.UserWrapper;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;

public final class DataStorage {
    private final Logger2 logger;
    private final Converter pathHelper;
    private final MockableFile fileFactory;
    private final UserWrapper statFsWrapper;
    private final Context context;
    private final StorageManager2 storageLocator;
    /**
     * Supplies the download folder name, which generatePath both uses as an endpoint and matches
     * against other endpoints.
     */
    private DvtTransferSettings storageSettings;
    /**
     * Set only by storageFallBack, to a file named "sncconfig" in the app's private "config"
     * directory.
     */
    private String sncConfigPath;
    /**
     * Set only by storageFallBack, to "clientconfig" in the same "config" directory.
     */
    private String clientConfigPath;
    /**
     * Cached result of resolvePublicFilesRoot, rewritten on every getPublicFilesRoot call. When
     * not null it ends with '/', so an endpoint can be appended directly.
     */
    private String publicFilesRoot;
    /**
     * Path of the ".temp" entry under the public "Cache/" folder, with a trailing slash. It is
     * rebuilt whenever the public files storage switches.
     */
    private String tempDirPath;
    /**
     * False puts public files under the phone vault directory, true puts them under its mirror on
     * external storage (see getExternalVaultDir). It starts as false.
     */
    boolean publicFilesOnExternalSdCard;
    /**
     * Which storage a locked download uses; it is only consulted while storageLocked is true.
     */
    private Boolean externalStorage = true;
    /**
     * While true, generatePath places downloads only on the storage named by externalStorage.
     */
    private Boolean storageLocked = false;

    /**
     * Only stores the collaborators; the object starts unlocked, with public files on the phone
     * vault and no cached public root.
     */
    public DataStorage(Logger2 logger, Converter pathHelper, UserWrapper statFsWrapper,
                       MockableFile fileFactory, Context context, DvtTransferSettings storageSettings, StorageManager2 storageLocator) {
        this.logger = logger;
        this.pathHelper = pathHelper;
        this.fileFactory = fileFactory;
        this.context = context;
        this.statFsWrapper = statFsWrapper;
        this.storageSettings = storageSettings;
        this.storageLocator = storageLocator;
    }

    /**
     * With this method we can decide if to store downloaded files in internal or external storage.
     * This decision will be in effect until unlockDownloadStorage is called.
     *
     * @param detectionReason should the decision be based on access or write and read access to the storage
     * @param leftover        empty space left on storage after download in bytes
     * @return true if a storage with enough space was found and locked, false otherwise
     */
    public final Boolean chooseStorageWithAvailableSpace(HandsetStorageHandler.DetectionReason detectionReason, Long leftover) {
        Logger2 logger2 = this.logger;
        StorageManager2 storageLocator2 = this.storageLocator;
        boolean chooseExternalStorage = false;
        try {
            // External storage is checked first, so it wins whenever both storages have room.
            if ("mounted".equals(storageLocator2.getExternalStorageState(detectionReason))) {
                StatFs statFs = new StatFs(storageLocator2.getExternalStoragePath(detectionReason));
                long availableBlocks = statFs.getAvailableBlocksLong();
                long blockSize = statFs.getBlockSizeLong();
                // Free bytes are available blocks times block size, and they must strictly exceed
                // leftover. For example, 1000 blocks of 4096 bytes is 4,096,000 bytes; with a
                // leftover of 4,000,000, the remainder of 96,000 is above zero, so external
                // storage is locked.
                if (0 < availableBlocks * blockSize - leftover) {
                    chooseExternalStorage = true;
                    // Locking makes generatePath keep using this storage, even if the other one
                    // becomes available, until unlockDownloadStorage clears the flag.
                    storageLocked = true;
                    this.externalStorage = chooseExternalStorage;
                    logger2.info("util.DataStorage", "chooseStorageWithAvailableSpace(): storageLocked true, externalStorage true");
                    return chooseExternalStorage;
                }
            }
            if ("mounted".equals(storageLocator2.getInternalStorageState(detectionReason))) {
                File internalRoot = storageLocator2.getInternalStorageRoot(detectionReason);
                StatFs internalStatFs = new StatFs(internalRoot == null ? null : internalRoot.getAbsolutePath());
                long availableBlocksLong = internalStatFs.getAvailableBlocksLong();
                long blockSizeLong = internalStatFs.getBlockSizeLong();
                if (0 < availableBlocksLong * blockSizeLong - leftover) {
                    this.externalStorage = false;
                    storageLocked = true;
                    // The local now means that a storage was locked, not that external was chosen;
                    // externalStorage stays false for internal.
                    chooseExternalStorage = true;
                    logger2.info("util.DataStorage", "chooseStorageWithAvailableSpace(): storageLocked true, externalStorage false");
                    return chooseExternalStorage;
                }
            }
        } catch (Exception ex) {
            logger2.error("util.DataStorage", "chooseStorageWithAvailableSpace(): Exception when assessing memory", ex);
        }
        // Reached when neither storage is mounted with enough room; storageLocked and
        // externalStorage keep their previous values.
        return false;
    }

    /**
     * Deletes the direct entries of the directory and, when deleteRoot is true, the directory
     * itself. The File built for the path is returned whether or not it still exists afterwards.
     */
    public final File cleanDirectory(String file, boolean deleteRoot) {
        File directory = androidx.appcompat.app.h.f(this.fileFactory, file);
        Object[] args = new Object[1];
        args[0] = file;
        Logger2 logger2 = this.logger;
        logger2.debug("util.DataStorage", "cleanDirectory(%s)", args);
        if (directory.exists()) {
            File[] listFiles = directory.listFiles();
            // listFiles gives null for something that is not a readable directory, and then only
            // the optional root delete runs.
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File item = listFiles[i];
                    Object[] pathArgs = new Object[1];
                    try {
                        item.delete();
                        pathArgs[0] = item.getPath();
                        logger2.debug("util.DataStorage", "\tcleared %s", pathArgs);
                    } catch (SecurityException e) {
                    }
                }
            }
            if (deleteRoot) {
                directory.delete();
            }
        }
        return directory;
    }

    /**
     * Creates only the parent directories of a path, everything before the last '/'. For
     * "/a/b/c.txt" it runs mkdirs on "/a/b". For a path ending in '/', such as "/ext/vault/", the
     * directory "/ext/vault" itself is created. It returns true if the parent exists afterwards,
     * and false for a null path.
     */
    public final Boolean createDirectories(String file) {
        Object[] args = new Object[0];
        Logger2 logger2 = this.logger;
        logger2.verbose("util.DataStorage", "> createDirectories()", args);
        if (file == null) {
            return false;
        }
        boolean created;
        // 47 is the character code of '/', so this finds the last separator.
        int lastIndexOf = file.lastIndexOf(47);
        if (-1 == lastIndexOf) {
            logger2.verbose("util.DataStorage", "createDirectories() - no symbol '/' in path: %s", file);
            created = false;
        } else {
            File folder = androidx.appcompat.app.h.f(this.fileFactory, file.substring(0, lastIndexOf));
            created = folder.mkdirs();
            if (!created) {
                logger2.verbose("util.DataStorage", "createDirectories() - file with was not created - perhaps it already exists?");
                // mkdirs also returns false when the directory already exists, so the final answer
                // comes from checking existence.
                created = folder.exists();
            }
        }
        logger2.verbose("util.DataStorage", "< createDirectories(): %b", created);
        return created;
    }

    /**
     * Makes the parent directories, then an empty file if none exists yet. It returns true when
     * the file already existed or was just created, and false on any exception. A failed parent
     * directory surfaces here as a failed createNewFile, since the createDirectories result is
     * ignored.
     */
    public final Boolean createNewFile(String string) {
        Logger2 logger2 = this.logger;
        createDirectories(string);
        try {
            Boolean bool = Boolean.TRUE;
            File file = new File(string);
            if (!file.exists()) {
                bool = file.createNewFile();
            }
            logger2.debug("util.DataStorage", "createNewFile(%s), succeed: %b", string, bool);
            return bool;
        } catch (Exception ex) {
            logger2.error("util.DataStorage", "createNewFile failed: %s", ex);
            return false;
        }
    }

    /**
     * Returns the converted path only if a file is already there, otherwise null. Parent
     * directories are still created on the way, by generatePath and again for the converted path.
     */
    public final String findExistingFile(String fileId, String resourceClass) {
        String path = generatePath(fileId, resourceClass, false);
        if (path == null) {
            return null;
        }
        Object[] existsArgs = new Object[1];
        Object[] pathArgs = new Object[1];
        String convertedPath = pathHelper.convert(path);
        pathArgs[0] = convertedPath;
        Logger2 logger2 = this.logger;
        logger2.verbose("util.DataStorage", "fileExists(%s)", pathArgs);
        createDirectories(convertedPath);
        try {
            File file = new File(convertedPath);
            boolean exists = file.exists();
            existsArgs[0] = exists;
            logger2.debug("util.DataStorage", "\t%b", existsArgs);
            return exists ? convertedPath : null;
        } catch (Exception ex) {
            logger2.debug("util.DataStorage", "\tException caught while checking: %s", ex.getMessage());
            return null;
        }
    }

    /**
     * Maps the phone vault directory onto external storage. The internal root prefix is cut from
     * the vault path by length, and the rest is appended to the external root plus '/'. Example:
     * vault "/int/data/vault", internal root "/int" and external root "/ext" give
     * "/ext/data/vault/". Null is returned when any of the three is missing.
     */
    public final String getExternalVaultDir(HandsetStorageHandler.DetectionReason detectionReason) {
        StorageManager2 storageLocator2 = this.storageLocator;
        File phoneVaultDir = storageLocator2.getPhoneVaultDir(detectionReason);
        File internalRoot = storageLocator2.getInternalStorageRoot(detectionReason);
        String absolutePath = phoneVaultDir == null ? null : phoneVaultDir.getAbsolutePath();
        String absolutePath2 = internalRoot == null ? null : internalRoot.getAbsolutePath();
        if (absolutePath != null && absolutePath2 != null) {
            // vault path relative to the internal storage root, placed under the external storage root
            String substring = absolutePath.substring(absolutePath2.length(), absolutePath.length());
            if (storageLocator2.getExternalStorageRoot(detectionReason) != null) {
                StringBuilder sb = new StringBuilder();
                File externalRoot = storageLocator2.getExternalStorageRoot(detectionReason);
                sb.append(externalRoot.getAbsolutePath());
                sb.append(substring);
                sb.append("/");
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Builds the path and creates the file. If creation fails, storageFallBack switches where
     * public files live, and the path is rebuilt and tried once more. A second failure throws
     * DvtException with "err_no_space_on_device". Only paths built from the public root change
     * after the fallback; download-folder paths depend on the lock fields instead.
     */
    public final File generateFile(String fileId, String resourceClass) throws DvtException {
        Object[] args = new Object[2];
        args[0] = fileId;
        args[1] = resourceClass;
        Logger2 logger2 = this.logger;
        logger2.verbose("util.DataStorage", "> generateFile(name=%s, content=%s)", args);

        String filePath = this.generatePath(fileId, resourceClass, false);
        if (filePath == null) {
            logger2.verbose("util.DataStorage", "< generateFile(): null");
            return null;
        }

        if (!this.createNewFile(filePath)) {
            this.storageFallBack(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
            filePath = this.generatePath(fileId, resourceClass, false);
            if (filePath == null) {
                return null;
            }
            if (!this.createNewFile(filePath)) {
                throw new DvtException("err_no_space_on_device");
            }
        }

        File generatedFile = androidx.appcompat.app.h.f(this.fileFactory, filePath);
        logger2.verbose("util.DataStorage", "< generateFile(): path = %s", filePath);
        return generatedFile;
    }

    /**
     * The resource class picks the endpoint. "ALL" gives "Cache/", a class ending in "_PREVIEW"
     * gives ".Temp/", and one ending in "_CACHE" gives a file directly in the app cache directory.
     * Anything else uses the download folder. resourceClass must not be null, because the suffix
     * checks call methods on it. allowToFallBack does not change the path built.
     */
    public final String generatePath(String fileId, String resourceClass, boolean allowToFallBack) {
        Object[] args = new Object[2];
        args[0] = fileId;
        args[1] = resourceClass;
        Logger2 logger2 = this.logger;
        logger2.verbose("util.DataStorage", "> generatePath(name=%s, content=%s)", args);

        // "ALL" is tested before the suffix checks, so it never reaches them.
        boolean isAll = "ALL".equals(resourceClass);
        DvtTransferSettings settings = this.storageSettings;
        String endpoint;
        if (isAll) {
            endpoint = "Cache/";
        } else if (resourceClass.endsWith("_PREVIEW")) {
            endpoint = ".Temp/";
        } else if (resourceClass.endsWith("_CACHE")) {
            Object[] cacheArgs = new Object[1];
            StringBuilder sb = new StringBuilder();
            File cacheDir = this.context.getCacheDir();
            sb.append(cacheDir.getPath());
            sb.append('/');
            sb.append(fileId);
            String cachePath = sb.toString();
            cacheArgs[0] = cachePath;
            logger2.debug("util.DataStorage", "< generatePath(): %s", cacheArgs);
            // The cache branch returns early: the file id is joined with a single '/' and no
            // storage state is consulted.
            this.createDirectories(cachePath);
            return cachePath;
        } else {
            endpoint = settings.getDownloadFolder();
        }

        // This is always true for the download-folder endpoint. For "Cache/" or ".Temp/" it is
        // true only when the download folder name is a suffix of them; a folder of "Temp/", for
        // instance, would match ".Temp/".
        boolean endsWith = endpoint.endsWith(settings.getDownloadFolder());
        HandsetStorageHandler.DetectionReason detectionReason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS;
        StorageManager2 locator = this.storageLocator;
        String path = null;
        if (endsWith) {
            logger2.debug("util.DataStorage", "isDownloadStorageconnected(): storageLocked = %s, externalStorage = %s", this.storageLocked, this.externalStorage);
            boolean downloadStorageConnected;
            // When locked, only the chosen storage counts as connected; when unlocked, external is
            // accepted first, then internal.
            if (this.storageLocked) {
                if (this.externalStorage) {
                    downloadStorageConnected = locator.getExternalStorageState(detectionReason).equals("mounted");
                } else {
                    locator.getInternalStorageState(detectionReason);
                    downloadStorageConnected = "mounted".equals(locator.getInternalStorageState(detectionReason));
                }
            } else if (locator.getExternalStorageState(detectionReason).equals("mounted")) {
                downloadStorageConnected = true;
            } else {
                locator.getInternalStorageState(detectionReason);
                downloadStorageConnected = locator.getInternalStorageState(detectionReason).equals("mounted");
            }

            if (downloadStorageConnected) {
                StringBuilder sb3 = new StringBuilder();
                logger2.debug("util.DataStorage", "getDownloadRootFile(): storageLocked= %s externalStorage = %s", this.storageLocked, this.externalStorage);

                File downloadRoot;
                // A locked internal choice uses the internal root, and the external root only if
                // no internal root is reported.
                if (this.storageLocked && !this.externalStorage) {
                    if (locator.getInternalStorageRoot(detectionReason) != null) {
                        downloadRoot = locator.getInternalStorageRoot(detectionReason);
                    } else {
                        downloadRoot = locator.getExternalStorageRoot(detectionReason);
                    }
                } else {
                    if (this.storageLocked) {
                        locator.getExternalStorageRoot(detectionReason);
                    }
                    // Otherwise the order is the external root if mounted, then the internal root,
                    // then the external root regardless.
                    if (locator.getExternalStorageState(detectionReason).equals("mounted")) {
                        downloadRoot = locator.getExternalStorageRoot(detectionReason);
                    } else if (locator.getInternalStorageRoot(detectionReason) != null) {
                        downloadRoot = locator.getInternalStorageRoot(detectionReason);
                    } else {
                        downloadRoot = locator.getExternalStorageRoot(detectionReason);
                    }
                }
                String downloadRootPath = downloadRoot == null ? null : downloadRoot.getAbsolutePath();
                logger2.debug("util.DataStorage", "getDownloadRoot(): %s", downloadRootPath);
                // The download path is the root, '/', and the download folder, for example "/ext"
                // + "/" + "Downloads".
                path = sb3.append(downloadRootPath).append("/").append(settings.getDownloadFolder()).toString();
            }
        }

        // The public root is used when the endpoint is not the download folder, or when its
        // storage is not connected.
        if (path == null) {
            // Which storage must be mounted depends on where public files currently live.
            boolean publicFileStorageConnected = this.publicFilesOnExternalSdCard
                    ? "mounted".equals(locator.getExternalStorageState(detectionReason))
                    : "mounted".equals(locator.getInternalStorageState(detectionReason));
            logger2.verbose("util.DataStorage", "isPublicFileStorageConnected(): %b", publicFileStorageConnected);
            // In every branch the path is the public root followed by the endpoint; only this
            // branch turns a null root into empty text.
            if (publicFileStorageConnected) {
                String publicRoot = this.getPublicFilesRoot();
                StringBuilder sb4 = new StringBuilder();
                if (publicRoot == null) {
                    sb4.append("");
                } else {
                    sb4.append(publicRoot);
                }
                sb4.append(endpoint);
                path = sb4.toString();
            } else if (allowToFallBack) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.getPublicFilesRoot());
                sb5.append(endpoint);
                path = sb5.toString();
            } else {
                logger2.info("util.DataStorage", "< generatePath(): null");
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.getPublicFilesRoot());
                sb6.append(endpoint);
                path = sb6.toString();
            }
        }

        StringBuilder resultBuilder = new StringBuilder();
        // A slash is added only if missing, so "/ext/Downloads" and "/ext/Downloads/" both lead to
        // "/ext/Downloads/x" for file id "x".
        boolean endsWithSlash = path.endsWith("/");
        resultBuilder.append(endsWithSlash ? path : path + '/');
        resultBuilder.append(fileId);
        String result = resultBuilder.toString();
        Object[] resultArgs = new Object[1];
        resultArgs[0] = result;
        // This ensures the folder exists before anyone writes to it. With an empty file id the
        // result ends in '/', so the endpoint folder itself is created; storageFallBack relies on
        // this for ".Temp/".
        this.createDirectories(result);
        logger2.verbose("util.DataStorage", "< generatePath(): %s", resultArgs);
        return result;
    }

    /**
     * Returns the public files root, recomputed on every call. When a root was already cached,
     * public files are on the phone vault, and internal storage reports "mounted_ro", public files
     * move to the external vault directory. That directory is created, and tempDirPath is reset
     * for the new location. If creating the directory fails, nothing switches.
     */
    public final String getPublicFilesRoot() {
        String currentRoot = this.publicFilesRoot;
        Logger2 logger2 = this.logger;
        if (currentRoot != null && !this.publicFilesOnExternalSdCard) {
            HandsetStorageHandler.DetectionReason detectionReason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS;
            StorageManager2 locator = this.storageLocator;
            // Only the read-only state triggers the move; an unmounted internal storage does not.
            if ("mounted_ro".equals(locator.getInternalStorageState(detectionReason))) {
                logger2.debug("util.DataStorage", "backupPublicFilesToExternalStorage()");
                File phoneDvtUserVaultDir = locator.getPhoneVaultDir(detectionReason);
                String phoneDVTUserVault = phoneDvtUserVaultDir == null ? null : phoneDvtUserVaultDir.getAbsolutePath();
                if (phoneDVTUserVault != null) {
                    String externalVaultDir = this.getExternalVaultDir(detectionReason);
                    if (externalVaultDir != null) {
                        if (this.createDirectories(externalVaultDir)) {
                            Object[] s1 = new Object[2];
                            s1[0] = phoneDVTUserVault;
                            s1[1] = externalVaultDir;
                            logger2.debug("util.DataStorage", "phoneVaultDir=%s, externalVaultDir=%s", s1);
                            Object[] s2 = new Object[1];
                            s2[0] = true;
                            logger2.debug("util.DataStorage", "setPublicFilesOnExternalSdCard(%b)", s2);
                            this.publicFilesOnExternalSdCard = true;
                            this.publicFilesRoot = this.resolvePublicFilesRoot();

                            // Reentrant call: generatePath calls this method again, and with
                            // publicFilesOnExternalSdCard now true the read-only branch is
                            // skipped, so the recursion stops.
                            String tempPath = this.generatePath(".temp", "ALL", true);
                            // A null temp path is turned into "/" by the next step rather than
                            // left null.
                            if (tempPath == null) {
                                tempPath = "";
                            }
                            this.tempDirPath = !tempPath.endsWith("/") ? tempPath.concat("/") : tempPath;

                            logger2.debug("util.DataStorage", "backupPublicFilesToExternalStorage: public files moved to externalVaultDir");
                        } else {
                            logger2.warn("util.DataStorage", "backupPublicFilesToExternalStorage: failed to create directory %s", externalVaultDir);
                        }
                    }
                }
            }
        }
        // Recomputing here means changes to the flag or to the reported storage paths show up on
        // the next call.
        this.publicFilesRoot = this.resolvePublicFilesRoot();
        logger2.verbose("util.DataStorage", "getPublicFilesRoot(): %s", this.publicFilesRoot);
        return this.publicFilesRoot;
    }

    /**
     * Uses the external vault directory only when the flag is set and external storage is reported
     * present. Otherwise it uses the phone vault directory plus '/', for example
     * "/int/data/vault/", or null when there is none.
     */
    String resolvePublicFilesRoot() {
        HandsetStorageHandler.DetectionReason detectionReason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS;
        StorageManager2 locator = this.storageLocator;
        if (locator.hasExternalStorage(detectionReason) && this.publicFilesOnExternalSdCard) {
            return this.getExternalVaultDir(detectionReason);
        }

        File phoneDVTUserVault = locator.getPhoneVaultDir(detectionReason);
        String rootPath = phoneDVTUserVault == null ? null : phoneDVTUserVault.getAbsolutePath();
        String root = rootPath == null ? rootPath : rootPath + '/';
        return root;
    }

    /**
     * Uses the app-private "uploadcache" directory with mode 0 and always returns it with a
     * trailing '/'.
     */
    public final String getUploadCacheDir() {
        File dir = this.context.getDir("uploadcache", 0);
        if (dir.getAbsolutePath().endsWith("/")) {
            return dir.getAbsolutePath();
        }
        return dir.getAbsolutePath() + "/";
    }

    public final Boolean isSdcardConnected(HandsetStorageHandler.DetectionReason detectionReason) {
        Object[] args = new Object[0];
        Logger2 logger2 = this.logger;
        logger2.verbose("util.DataStorage", "> isSdcardConnected", args);
        String state = this.storageLocator.getExternalStorageState(detectionReason);
        // Only the exact state "mounted" counts; "mounted_ro" is reported as not connected.
        boolean connected = "mounted".equals(state);
        logger2.verbose("util.DataStorage", "< isSdcardConnected");
        return connected;
    }

    /**
     * Switches public files to the other storage if it is usable, then rebuilds the locations that
     * depend on it. The temp directory is emptied and recreated, and the preview folder and Cache
     * folder are ensured. The config paths are also reset, though they come from the app-private
     * "config" directory and do not depend on the switch. If the other storage is unusable,
     * nothing changes.
     */
    public final void storageFallBack(HandsetStorageHandler.DetectionReason detectionReason) {
        Logger2 logger2 = this.logger;
        logger2.debug("util.DataStorage", "storageFallBack start, publicFilesOnExternalSdCard: %b", this.publicFilesOnExternalSdCard);

        boolean canFallBack = false;
        // Moving back to internal requires hasExternalStorage to be true and internal to be
        // "mounted"; moving to external requires external to be "mounted".
        if (this.publicFilesOnExternalSdCard) {
            if (this.storageLocator.hasExternalStorage(detectionReason) && "mounted".equals(this.storageLocator.getInternalStorageState(detectionReason))) {
                canFallBack = true;
            }
        } else if ("mounted".equals(this.storageLocator.getExternalStorageState(detectionReason))) {
            canFallBack = true;
        }

        if (canFallBack) {
            Object[] args = new Object[1];
            boolean onExternalSdCard = !this.publicFilesOnExternalSdCard;

            args[0] = onExternalSdCard;
            logger2.debug("util.DataStorage", "setPublicFilesOnExternalSdCard(%b)", args);
            this.publicFilesOnExternalSdCard = onExternalSdCard;

            logger2.debug("util.DataStorage", "resetConfigAndCachePaths start");
            logger2.debug("util.DataStorage", "resetCachePaths start");
            // This runs after the flip, so it resolves under the new root, for example
            // "/ext/data/vault/Cache/.temp". generatePath has already created "Cache" on the way.
            String tempDirPath = this.generatePath(".temp", "ALL", true);
            if (!tempDirPath.endsWith("/")) {
                tempDirPath = tempDirPath + "/";
            }
            this.tempDirPath = tempDirPath;
            File dir = androidx.appcompat.app.h.f(this.fileFactory, tempDirPath);

            synchronized (dir) {
                Object[] deletedArgs;

                // Direct entries are deleted, then the directory, and mkdirs then recreates it
                // empty. This leaves the new temp directory free of stale files.
                if (dir.exists()) {
                    File[] listFiles = dir.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        for (int i = 0; i < length; i++) {
                            File item = listFiles[i];
                            try {
                                item.delete();
                                deletedArgs = new Object[1];
                                deletedArgs[0] = item.getName();
                                logger2.debug("util.DataStorage", "File deleted: %s", deletedArgs);
                            } catch (SecurityException e) {
                            }
                        }
                    }
                    dir.delete();
                    deletedArgs = new Object[1];
                    deletedArgs[0] = dir.getName();
                    logger2.debug("util.DataStorage", "File deleted: %s", deletedArgs);
                }

                try {
                    boolean mkdirs = dir.mkdirs();
                    if (!mkdirs) {
                        logger2.verbose("util.DataStorage", "Failed to create: %s", this.tempDirPath);
                    } else {
                        logger2.verbose("util.DataStorage", "created: %s", this.tempDirPath);
                    }
                } catch (SecurityException ex) {
                }
            }

            // An empty file id with a "_PREVIEW" class yields the ".Temp/" folder path under the
            // new root, already created by generatePath. mkdir here covers only its last segment.
            String previewCacheDirPath = this.generatePath("", "_PREVIEW", false);
            File previewCacheDir = androidx.appcompat.app.h.f(this.fileFactory, previewCacheDirPath);
            if (!previewCacheDir.exists()) {
                try {
                    boolean mkdir = previewCacheDir.mkdir();
                    if (!mkdir) {
                        logger2.verbose("util.DataStorage", "Failed to create: %s", this.tempDirPath);
                    }
                } catch (SecurityException ex) {
                }
            }

            // The returned path is discarded; the call is made for its side effect of creating the
            // "Cache" folder.
            this.generatePath("cacheList", "ALL", false);
            logger2.debug("util.DataStorage", "resetConfigAndCachePaths mFileConfig before: %s mFileSncConfig before: %s", this.clientConfigPath, this.sncConfigPath);
            Object[] configArgs = new Object[1];
            File configDir = this.context.getDir("config", 0);
            String configDirPath = configDir.getAbsolutePath();
            configArgs[0] = configDirPath;
            logger2.debug("util.DataStorage", "Config dir = %s", configArgs);
            this.clientConfigPath = new File(configDir, "clientconfig").getAbsolutePath();

            new File(configDir, "unversionedclientconfig").getAbsolutePath();
            new File(configDir, "carrier").getAbsolutePath();

            Object[] sncConfigArgs = new Object[1];
            File sncConfigDir = this.context.getDir("config", 0);
            String sncConfigDirPath = sncConfigDir.getAbsolutePath();
            sncConfigArgs[0] = sncConfigDirPath;
            logger2.debug("util.DataStorage", "Config dir = %s", sncConfigArgs);
            this.sncConfigPath = new File(sncConfigDir, "sncconfig").getAbsolutePath();

            Object[] pathsArgs = new Object[2];
            pathsArgs[0] = this.clientConfigPath;
            pathsArgs[1] = this.sncConfigPath;
            logger2.debug("util.DataStorage", "resetConfigAndCachePaths mFileConfig after: %s mFileSncConfig after: %s", pathsArgs);
        } else {
            logger2.debug("util.DataStorage", "storageFallBack: Can not fallback. The other storage is not available either.");
        }
        Object[] endArgs = new Object[1];
        endArgs[0] = this.publicFilesOnExternalSdCard;
        logger2.debug("util.DataStorage", "storageFallBack end, publicFilesOnExternalSdCard: %b", endArgs);
    }

    /**
     * Lets the next generatePath choose storage freely again, preferring external.
     */
    public final void unlockDownloadStorage() {
        Object[] args = new Object[1];
        args[0] = this.storageLocked;
        Logger2 logger2 = this.logger;
        logger2.debug("util.DataStorage", "unlockDownloadStorage(): storageLocked = %s", args);
        // externalStorage keeps its value but is ignored until the next lock.
        this.storageLocked = false;
    }
}
