/*
 * Works out where the handset's primary and removable storage live and writes the result into a
 * StorageDetails. The removable card path is found first by reflecting over StorageManager's
 * volume list and, if that yields nothing, by parsing the output of the df command. The result is
 * cached per instance in mSDCardDirectory, while the static sSDCardCheckPending flag decides when
 * it is recomputed; the nested receiver sets that flag again on media events.
 */
package com.minonia.mobilecomponents.android.storage;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.os.HandlerWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class HandsetStorageOther extends HandsetStorageBase {
  private final HandlerWrapper mEnvironment;
  private final Context mContext;
  private final StorageManager mStorageManager;

  public HandsetStorageOther(Logger2 logger, HandlerWrapper environment, Context context, StorageManager storageManager) {
    super(logger);
    this.mEnvironment = environment;
    this.mContext = context;
    this.mStorageManager = storageManager;
  }

  /**
   * Static, so one reset from the receiver applies to every instance; it starts true so the first
   * fillStorageDetails call probes.
   */
  private static boolean sSDCardCheckPending = true;
  private String mSDCardDirectory;

  private static final class VolumeInfo {
    public String path;
    boolean emulated;
    boolean removable;
    public long totalSpace;

    @Override
    public final String toString() {
      return path + " (emulated:" + emulated + " removable:" + removable + " size:" + totalSpace + ")";
    }
  }

  /**
   * Does not clear mSDCardDirectory; it only forces the next fillStorageDetails call to detect
   * again.
   */
  static void resetSdCardCheck() {
    sSDCardCheckPending = true;
  }

  private String detectSdCardPath() {
    Logger2 logger;
    String volumePath = null;
    // Cleared before probing, so a failed or empty probe is not retried until a reset.
    sSDCardCheckPending = false;
    Method getVList = findMethod(StorageManager.class, "getVolumeList", new Class[0]);
    logger = this.logger;
    if (getVList != null) {
      try {
        Object[] volumeList = (Object[]) getVList.invoke(this.mStorageManager);
        if (volumeList != null) {

          List<VolumeInfo> volumes = new ArrayList();
          for (Object volume : volumeList) {
            Method isemulated = findMethod(volume.getClass(), "isEmulated", new Class[0]);
            Method isRemovable = findMethod(volume.getClass(), "isRemovable", new Class[0]);
            Method getPathVolume = findMethod(volume.getClass(), "getPath", new Class[0]);
            Field mPathField = findMPathField(volume.getClass());

            // Volumes lacking isEmulated, isRemovable, or both getPath and the mPath field are
            // skipped; getPath is preferred when both exist.
            if (isemulated != null && isRemovable != null && (getPathVolume != null || mPathField != null)) {

              VolumeInfo info = new VolumeInfo();

              if (getPathVolume != null) {
                info.path = (String) getPathVolume.invoke(volume);
              } else if (mPathField != null) {
                mPathField.setAccessible(true);
                info.path = ((File)mPathField.get(volume)).getAbsolutePath();
              }

              info.emulated = (Boolean) isemulated.invoke(volume);
              info.removable = (Boolean) isRemovable.invoke(volume);
              // getTotalSpace returns 0 for a path that names no partition, which keeps such
              // volumes out of both selection passes.
              info.totalSpace = new File(info.path).getTotalSpace();

              logger.debug("HandsetStorageOther", info.toString());
              volumes.add(info);
            }
          }
          // First pass wants a real removable card: not emulated, removable and non-empty.
          // Example: with /storage/emulated/0 (emulated, 32 GB) and /storage/ABCD (removable, 16
          // GB) the second is taken.
          for (VolumeInfo v : volumes) {
            if (!v.emulated && v.removable && 0 < v.totalSpace) {
              logger.debug("HandsetStorageOther", "Selected %s", v);
              volumePath = v.path;
              break;
            }
          }
          if (TextUtils.isEmpty(volumePath)) {
            // Second pass takes the first non-empty volume of any kind, which may be emulated
            // internal storage.
            for (VolumeInfo v : volumes) {
              if (0 < v.totalSpace) {
                logger.debug("HandsetStorageOther", "Selected: %s", v);
                volumePath = v.path;
                break;
              }
            }
          }
        }
      } catch (IllegalArgumentException e) {
        logger.error("HandsetStorageOther", "getSDCardPathfromStorageService(): IllegalArgumentException", e);
      } catch (IllegalAccessException e) {
        logger.error("HandsetStorageOther", "getSDCardPathfromStorageService(): IllegalAccessException", e);
      } catch (InvocationTargetException e) {
        logger.error("HandsetStorageOther", "getSDCardPathfromStorageService(): InvocationTargetException", e);
      } catch (Exception e) {
        logger.error("HandsetStorageOther", "getSDCardPathfromStorageService(): Exception", e);
      }
    }
    // Fallback: scan df output line by line, treating column 0 as the path and column 1 as the
    // size, and take the first line that passes both the path and the size checks.
    if (TextUtils.isEmpty(volumePath)) {
      Process p = null;
      try {
        p = Runtime.getRuntime().exec("df");
        BufferedReader stdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
        mEnvironment.getClass();
        String externalAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String line = stdout.readLine();
        while (line != null) {
          // Columns are split on runs of spaces or tabs; lines with fewer than four columns are
          // ignored.
          String[] column = line.split("[ \t]+");
          logger.debug("HandsetStorageOther", "column: %s", new Object[]{java.util.Arrays.asList(column)});
          if ((column.length >= 4) && (isUsableStoragePath(externalAbsolutePath, column[0]))) {
            String sizeT = column[1].toUpperCase();
            boolean selected = true;
            // Size rules: a value in M is taken only above 64 (32.0M rejected, 512M taken) and
            // rejected if the number before M does not parse; a value with K and no G is rejected;
            // anything else, such as 1.5G or a bare number, is taken.
            if (sizeT.contains("M")) {
              try {
                double size = Double.parseDouble(sizeT.substring(0, sizeT.indexOf('M')));
                if (64.0 >= size) {
                  logger.warn("HandsetStorageOther", "storage is too small, size: %.2fM", new Object[]{Double.valueOf(size)});
                  selected = false;
                } else {
                  logger.debug("HandsetStorageOther", "storage size: %.2fM", new Object[]{Double.valueOf(size)});
                }
              } catch (Exception e) {
                logger.info("HandsetStorageOther", "exc: %s", new Object[]{e});
                selected = false;
              }
            } else if (!sizeT.contains("G") && sizeT.contains("K")) {
              // sizes given in kilobytes are never taken
              selected = false;
            }
            if (selected) {
              volumePath = column[0];
              break;
            }
          }
          line = stdout.readLine();
        }
      } catch (IOException|ArrayIndexOutOfBoundsException e) {
        logger.error("HandsetStorageOther", "ERROR", e);
      } finally {
        if (p != null) {
          p.destroy();
        }
      }
    }
    return volumePath;
  }

  /**
   * Detects the storage into the session's details.
   */
  public final void detect(StorageSession session) {
    fillStorageDetails(session.getDetails());
  }

  /**
   * Synchronized so concurrent callers on one instance do not both run the probe while the flag is
   * pending; the handset type is always 0 here.
   */
  public final synchronized void fillStorageDetails(StorageDetails details) {
    Logger2 logger = this.logger;
    HandlerWrapper environment = this.mEnvironment;
    details.setHandsetType(0);
    if (sSDCardCheckPending) {
      Object[] arrayOfObject = new Object[2];
      long currentTimeMillis = System.currentTimeMillis();
      this.mSDCardDirectory = detectSdCardPath();
      arrayOfObject[0] = this.mSDCardDirectory;
      arrayOfObject[1] = Long.valueOf(System.currentTimeMillis() - currentTimeMillis);
      logger.debug("HandsetStorageOther", "check sd card, mSDCardDirectory: %s, took: %dms", arrayOfObject);
    }
    // Without a card, the primary external storage is reported as the external storage and phone
    // storage is marked unsupported.
    if (this.mSDCardDirectory == null) {
      details.setSupportsPhoneStorage(false);
      details.setPhoneStorageDirectory(null);
      details.setPhoneStorageState(null);
      environment.getClass();
      details.setExternalStorageDirectory(Environment.getExternalStorageDirectory());
      environment.getClass();
      details.setExternalStorageState(Environment.getExternalStorageState());
      details.setSupportsExternalStorage();
    }
    else {
      // With a card, the primary external storage becomes phone storage and the card becomes
      // external storage, its state reported as mounted without asking the system.
      details.setSupportsPhoneStorage(true);
      environment.getClass();
      details.setPhoneStorageDirectory(Environment.getExternalStorageDirectory());
      environment.getClass();
      details.setPhoneStorageState(Environment.getExternalStorageState());
      details.setSupportsExternalStorage();
      details.setExternalStorageDirectory(new File(this.mSDCardDirectory));
      details.setExternalStorageState("mounted");
    }
    try {
      // A NullPointerException raised here is only logged, and the application directory is left
      // as it was.
      details.setApplicationStorageDirectory(this.mContext.getExternalFilesDir(null));
    } catch (NullPointerException nullException) {
      logger.error("HandsetStorageOther", "Exception while calling setApplicationStorageDirectory in getHandsetStorageDetails()  - ", nullException);
    }
  }

  protected final boolean isUsableStoragePath(String externalRoot, String path) {
    // A path containing any of these fragments anywhere, not just as a prefix, is rejected;
    // /mnt/sdcard/data_backup is refused because it contains /data.
    String[] badStorageTokens = {"/dev", "/mnt/asec", "/mnt/obb", "/system", "/data", "/cache", "/efs", "/Android/obb", "/Android/asec", "/firmware", "/mnt/secure" };
    for (String token : badStorageTokens) {
      if (path.contains(token)) {
        return false;
      }
    }
    Logger2 logManager = this.logger;
    // Paths under the primary external root are rejected as subfolders; this is a plain string
    // prefix test.
    if (path.startsWith(externalRoot)) {
      logManager.debug("HandsetStorageOther", "subfolder, e: %s, f: %s", new Object[] { path, externalRoot});
      return false;
    }
    File first = new File(path);
    if (!first.exists() || !first.isDirectory() || !first.canRead() || !first.canWrite()) {
      logManager.debug("HandsetStorageOther", "%s {exists: %b, isDir: %b, canRead: %b, canWrite: %b}", new Object[] { path, Boolean.valueOf(first.exists()), Boolean.valueOf(first.isDirectory()), Boolean.valueOf(first.canRead()), Boolean.valueOf(first.canWrite()) });
      return false;
    }
    return true;
  }

  /**
   * Resets the static check flag whenever storage may have changed, so the next fillStorageDetails
   * call detects the card again.
   */
  public static class MicroSDCardBroadcastReceiver
          extends InjectedBroadcastReceiver
          implements MediaScannerFinishedReceiver.Listener {
    Logger2 logger;

    @Override
    public final void onMediaScannerFinished() {
      HandsetStorageOther.resetSdCardCheck();
      this.logger.debug("HandsetStorageOther", "microsd card changed");
    }

    @Override
    public final boolean shouldInject() {
      return true;
    }

    /**
     * The receiver is registered for the media broadcasts for as long as the app runs, so it is
     * always listening.
     */
    @Override
    public final boolean isListening() {
      return true;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
      // Events are ignored unless injection succeeds.
      if (!inject(paramContext)) {
        return;
      }
      // Only eject, mount and unmount actions reset the flag; other intents delivered here are
      // ignored.
      if ("android.intent.action.MEDIA_EJECT".equals(paramIntent.getAction()) || "android.intent.action.MEDIA_MOUNTED".equals(paramIntent.getAction()) || "android.intent.action.MEDIA_UNMOUNTED".equals(paramIntent.getAction())) {
        HandsetStorageOther.resetSdCardCheck();
        this.logger.debug("HandsetStorageOther", "microsd card changed");
      }
    }
  }
}
