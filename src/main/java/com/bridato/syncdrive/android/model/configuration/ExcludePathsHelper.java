package com.bridato.syncdrive.android.model.configuration;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.workers.WorkerHelper;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tells the scanners which local files stay out of the backup: the configured exclude paths of
 * each content type are relative to the storage roots, and a file is excluded when it lies under
 * one of them on any root. The absolute paths are built by prepare (or loadExcludedPaths) and
 * rebuilt by refresh after the configuration or the chosen folders change.
 */
public class ExcludePathsHelper {

    private static final String LOG_TAG = "ExcludePathsHelper";

    /**
     * The content types whose exclude paths are configured separately.
     */
    public enum ContentType {
        PICTURES, VIDEOS, MUSIC, DOCUMENTS
    }

    private final Logger log;
    private final SncConfigManager configManager;
    private final WorkerHelper workerHelper;
    private final BackupPathHelper backupPathHelper;
    private final DataStorage dataStorage;

    private final Map<ContentType, List<String>> excludedPaths = new EnumMap<>(ContentType.class);
    private volatile boolean prepared;

    public ExcludePathsHelper(Logger log, SncConfigManager configManager, WorkerHelper workerHelper,
            BackupPathHelper backupPathHelper, DataStorage dataStorage) {
        this.log = log;
        this.configManager = configManager;
        this.workerHelper = workerHelper;
        this.backupPathHelper = backupPathHelper;
        this.dataStorage = dataStorage;
    }

    /**
     * Builds the absolute exclude paths, once; later calls keep the ones already built.
     */
    public synchronized void prepare() {
        if (!prepared) {
            loadExcludedPaths();
        }
    }

    /**
     * Builds the absolute exclude paths of every content type from the configuration and the
     * current storage roots.
     */
    public synchronized void loadExcludedPaths() {
        String[] roots = dataStorage.getStorageRoots();
        excludedPaths.clear();
        for (ContentType type : ContentType.values()) {
            List<String> absolute = new ArrayList<>();
            String[] configured = getConfiguredPaths(type);
            if (configured != null && roots != null) {
                for (String path : configured) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    for (String root : roots) {
                        if (!TextUtils.isEmpty(root)) {
                            absolute.add(withTrailingSlash(join(root, path)).toLowerCase(Locale.ROOT));
                        }
                    }
                }
            }
            excludedPaths.put(type, absolute);
        }
        prepared = true;
        log.d(LOG_TAG, "loadExcludedPaths: %s", excludedPaths);
    }

    /**
     * Rebuilds the exclude paths, for the next scan.
     */
    public synchronized void refresh() {
        prepared = false;
        loadExcludedPaths();
    }

    public void refreshExcludePaths() {
        refresh();
    }

    /**
     * Whether the file at the path lies under an exclude path of the content type.
     */
    public boolean isExcluded(String path, ContentType type) {
        if (TextUtils.isEmpty(path) || type == null) {
            return false;
        }
        prepare();
        String lower = path.toLowerCase(Locale.ROOT);
        List<String> paths;
        synchronized (this) {
            paths = excludedPaths.get(type);
        }
        if (paths != null) {
            for (String excluded : paths) {
                if (lower.startsWith(excluded)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExcluded(FolderItem item, ContentType type) {
        return item != null && isExcluded(getLocalPath(item), type);
    }

    /**
     * As {@link #isExcluded(FolderItem, ContentType)}; with the size check on, an empty file is
     * excluded as well.
     */
    public boolean isExcluded(FolderItem item, ContentType type, boolean checkSize) {
        if (item == null) {
            return false;
        }
        if (checkSize && item.getSize() <= 0) {
            return true;
        }
        return isExcluded(item, type);
    }

    private String[] getConfiguredPaths(ContentType type) {
        switch (type) {
            case PICTURES:
                return configManager.getPicturesExcludePaths();
            case VIDEOS:
                return configManager.getVideosExcludePaths();
            case MUSIC:
                return configManager.getMusicExcludePaths();
            default:
                return configManager.getDocumentsExcludePaths();
        }
    }

    private static String getLocalPath(FolderItem item) {
        if (item instanceof DescriptionItem) {
            return ((DescriptionItem) item).getLocalFilePath();
        }
        return item.getUri() != null ? item.getUri().getPath() : null;
    }

    private static String join(String root, String path) {
        if (root.endsWith(File.separator) && path.startsWith(File.separator)) {
            return root + path.substring(1);
        }
        if (!root.endsWith(File.separator) && !path.startsWith(File.separator)) {
            return root + File.separator + path;
        }
        return root + path;
    }

    private static String withTrailingSlash(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
