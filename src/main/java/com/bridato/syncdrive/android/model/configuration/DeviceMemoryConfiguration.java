/*
 * Derives memory-related settings from the device: the thumbnail size is fixed once in the
 * constructor from the screen size class and the file-cache budget, the file-cache budget is
 * recomputed from the data partition size on every request, and the thumbnail-swap flag is
 * computed from total RAM on its first request and then reused. Total RAM comes from
 * /proc/meminfo, replaced by the ActivityManager figure when one is available, with a 256 MiB
 * floor.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.android.os.UserWrapper;

import java.io.RandomAccessFile;

public class DeviceMemoryConfiguration implements MemoryConfig {
    private final Logger2 logger;
    /**
     * -1 means total RAM has not been read yet; ensureTotalRamLoaded replaces it with a value of
     * at least 268435456.
     */
    protected volatile long mTotalRam;
    private volatile boolean thumbnailSwapEnabled;
    private final HandlerWrapper handlerWrapper;
    private final UserWrapper userWrapper;
    private final ActivityManager activityManager;

    private int thumbnailSize;

    public DeviceMemoryConfiguration(Logger2 logger2, HandlerWrapper handlerWrapper, UserWrapper userWrapper, WindowManager windowManager, ActivityManager activityManager, int screenLayout) {
        boolean largeCandidate;
        this.mTotalRam = -1L;
        this.logger = logger2;
        this.handlerWrapper = handlerWrapper;
        this.userWrapper = userWrapper;
        this.activityManager = activityManager;
        // Normal, large and extra-large screens make a device a large candidate.
        int displayCategory = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (Configuration.SCREENLAYOUT_SIZE_XLARGE == displayCategory
                || Configuration.SCREENLAYOUT_SIZE_LARGE == displayCategory
                || Configuration.SCREENLAYOUT_SIZE_NORMAL == displayCategory) {
            largeCandidate = true;
        } else {
            largeCandidate = false;
        }
        logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "mIsLargeCandidate0: %b, displayCategory: %d", Boolean.valueOf(largeCandidate), Integer.valueOf(displayCategory));
        // Large thumbnails also need a cache budget of at least 15728640 bytes (15 MiB), which
        // takes a data partition of at least 1258291200 bytes; for example a 2 GiB partition gives
        // 26843545, so a normal-size screen gets 320, while any partition under 900 MiB gives 5
        // MiB and forces 64.
        int fileCacheSize = (int) computeFileCacheSize();
        logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "allowedFileCacheSize: %d", Integer.valueOf(fileCacheSize));
        // Large thumbnails need enough file cache space as well
        boolean isLargeCandidate = largeCandidate && 15728640L <= fileCacheSize;
        logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "mIsLargeCandidate: %b", Boolean.valueOf(isLargeCandidate));
        if (isLargeCandidate) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            this.thumbnailSize = 320;
            return;
        }
        this.thumbnailSize = 64;
    }

    // Reads total RAM from /proc/meminfo, preferring the ActivityManager value when available
    private long readTotalRam2() {
        Logger2 logger2 = this.logger;
        long totalRam = 268435456L;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/meminfo", "r")) {
            // Only the first line is read; for a line like "MemTotal:  3882420 kB" the text before
            // " kB" is split on spaces and its last token, 3882420, times 1024 gives 3975598080
            // bytes. Any read or parse failure leaves the 256 MiB default.
            String[] lineParts = randomAccessFile.readLine().split(" kB");
            String[] fields = lineParts[0].split(" ");
            totalRam = Long.parseLong(fields[fields.length - 1]) * 1024L;
        } catch (Exception e) {
            logger2.error("com.bridato.syncdrive.android.model.configuration.n", "ERROR in readTotalRam()", e);
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = this.activityManager;
        // With an ActivityManager, its totalMem overrides the /proc/meminfo value entirely.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            totalRam = memoryInfo.totalMem;
            logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "version 16,  memoryInfo.totalMem: %d", Long.valueOf(totalRam));
        }
        // Values below 268435456 bytes (256 MiB) are raised to it.
        if (268435456L > totalRam) {
            logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "The read tm is less than MIN_DEFAULT_RAM_SIZE: %d, correct it now", Long.valueOf(268435456L));
            totalRam = 268435456L;
        }
        logger2.debug("com.bridato.syncdrive.android.model.configuration.n", "ram size: %d", Long.valueOf(totalRam));
        return totalRam;
    }

    protected final void ensureTotalRamLoaded() {
        // Thumbnail swap is enabled from 536870912 bytes (512 MiB) of RAM, so a device at the 256
        // MiB floor never enables it.
        if (-1L == this.mTotalRam) {
            synchronized (this) {
                long totalRam = readTotalRam2();
                this.mTotalRam = totalRam;
                this.thumbnailSwapEnabled = 536870912L <= totalRam;
                this.logger.debug("com.bridato.syncdrive.android.model.configuration.n", "mThumbnailSwapEnabled: %b", Boolean.valueOf(this.thumbnailSwapEnabled));
            }
        }
    }

    public final long computeFileCacheSize() {
        this.handlerWrapper.getClass();
        String path = Environment.getDataDirectory().getPath();
        this.userWrapper.getClass();
        StatFs statFs = new StatFs(path);
        // Total size of the data partition in bytes; the cast to long before multiplying keeps the
        // product from overflowing int.
        long blockSize = ((long) statFs.getBlockSize()) * statFs.getBlockCount();
        // Partitions under 943718400 bytes (900 MiB) get 5242880 (5 MiB) and over 4294967296 (4
        // GiB) get 52428800 (50 MiB); between these the budget is 1.25% clamped to that range,
        // e.g. 2147483648 gives 26843545.
        if (943718400L > blockSize) {
            return 5242880L;
        }
        if (4294967296L < blockSize) {
            return 52428800L;
        }
        return Math.min(Math.max((long) (blockSize * 0.0125d), 5242880L), 52428800L);
    }

    @Override // com.bridato.syncdrive.android.model.configuration.MemoryConfig
    public final long getFileCacheSize() {
        return computeFileCacheSize();
    }

    @Override // com.bridato.syncdrive.android.model.configuration.MemoryConfig
    public final int getThumbnailSize() {
        return this.thumbnailSize;
    }

    @Override // com.bridato.syncdrive.android.model.configuration.MemoryConfig
    public final boolean isThumbnailSwapEnabled() {
        ensureTotalRamLoaded();
        return this.thumbnailSwapEnabled;
    }
}
