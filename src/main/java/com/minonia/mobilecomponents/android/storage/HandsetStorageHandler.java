/*
 * Decides which storage detector inspects a StorageSession, and where the content URI for a given
 * class comes from. detectStorage resets the session and hands it to exactly one detector. That is
 * the read-only secondary storage checker when write access is asked for and a resource flag
 * enables it, and otherwise the first available of phone, SD card and USB storage, with the
 * other-storage handler as the fallback. getContentUri reads a URI constant from the class by
 * reflection, and only while phone storage is available.
 */
package com.minonia.mobilecomponents.android.storage;

import android.content.res.Resources;
import android.net.Uri;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;

import java.lang.reflect.Field;

public final class HandsetStorageHandler {

    private final boolean readOnlyCheckEnabled;
    private final PhoneStorageHandler phoneStorage;
    private final SdCardStorageHandler sdCardStorage;
    private final UsbStorageHandler usbStorage;
    private final HandsetStorageOther otherStorage;
    private final DefaultStorageHandler readOnlyChecker;

    public HandsetStorageHandler(Resources resources,
            PhoneStorageHandler psh,
            SdCardStorageHandler sdcsh,
            UsbStorageHandler ush,
            HandsetStorageOther hso,
    DefaultStorageHandler dsh) {
        this.phoneStorage = psh;
        this.sdCardStorage = sdcsh;
        this.usbStorage = ush;
        this.otherStorage = hso;
        this.readOnlyChecker = dsh;
        // The flag is read once here, so a later change to the resource only takes effect in a
        // newly built handler.
        this.readOnlyCheckEnabled = resources.getBoolean(R.bool.storage_enable_read_only_secondary_storage_check);
    }

    public final void detectStorage(DetectionReason reason, StorageSession session) {
        // The state is reset before any detector runs, so each detector starts from 0 whatever an
        // earlier detection left in the session.
        session.setState(0);
        // write access with the read-only secondary storage check enabled only runs that check
        if (DetectionReason.READ_WRITE_ACCESS == reason && readOnlyCheckEnabled) {
            readOnlyChecker.detect(session);
        } else {
            // Availability is checked in a fixed priority order and only the first available
            // handler detects; if phone and SD card storage are both available, the SD card
            // handler is never called.
            if (phoneStorage.isAvailable()) {
                phoneStorage.detect(session);
            } else if (sdCardStorage.isAvailable()) {
                sdCardStorage.detect(session);
            } else if (usbStorage.isAvailable()) {
                usbStorage.detect(session);
            } else {
                otherStorage.detect(session);
            }
        }
    }

    /**
     * Returns null unless phone storage is available and the class declares a readable Uri field
     * named PHONE_CONTENT_URI; each reflection failure is logged and also ends in null.
     */
    public final Uri getContentUri(Class<?> clazz) {
        Uri uri = null;

        if (phoneStorage.isAvailable()) {
            Logger2 logger = phoneStorage.logger;
            logger.d("HandsetStorage", "getContentUri fieldName = %s", "PHONE_CONTENT_URI");
            try {
                Field field = clazz.getDeclaredField("PHONE_CONTENT_URI");
                if (field != null) {
                    // Passing the class as the target works for a static field; an instance field
                    // gives IllegalArgumentException and an inaccessible one
                    // IllegalAccessException, both caught below.
                    uri = (Uri) field.get(clazz);
                }
            } catch (SecurityException e) {
                logger.d("HandsetStorage", "SecurityException");
            } catch (NoSuchFieldException e) {
                logger.d("HandsetStorage", "NoSuchFieldException");
            } catch (IllegalArgumentException e) {
                logger.d("HandsetStorage", "IllegalArgumentException");
            } catch (IllegalAccessException e) {
                logger.d("HandsetStorage", "IllegalAccessException");
            } catch (ClassCastException e) {
                logger.d("HandsetStorage", "ClassCastException");
            }
            logger.d("HandsetStorage", "getContentUri result = %s", uri);
        } else if (sdCardStorage.isAvailable()) {
            // SD card storage has no content URI
        } else if (usbStorage.isAvailable()) {
            // USB storage has no content URI
        }

        return uri;
    }

    public static enum DetectionReason {
        READ_ONLY_ACCESS , READ_WRITE_ACCESS
    }
}
