/*
 * Returns one installation id per process. The first call reads the id from the INSTALLATION file
 * in the app's files directory, first writing a random UUID there if the file is absent, and
 * caches it in a static field. The method is static synchronized, so two threads cannot both
 * create the file.
 */
package com.bridato.syncdrive.android.model.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Keeps the installation id: a random UUID written once to the INSTALLATION file of the app's
 * files directory and read back on later calls.
 */
public final class HaloXPluginManagerImpl {

    private static final String INSTALLATION = "INSTALLATION";

    private static String installationId;

    private HaloXPluginManagerImpl() {
    }

    public static synchronized String getInstallationId(Context context) {
        // Once set, the id is returned without touching the file.
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    try {
                        // getBytes here and new String below both use the platform default
                        // charset; the UUID text is ASCII, so it reads back as the same 36
                        // characters.
                        out.write(UUID.randomUUID().toString().getBytes());
                    } finally {
                        out.close();
                    }
                }
                RandomAccessFile file = new RandomAccessFile(installation, "r");
                try {
                    // The whole file becomes the id, and the int cast bounds the length that can
                    // be read.
                    byte[] bytes = new byte[(int) file.length()];
                    file.readFully(bytes);
                    installationId = new String(bytes);
                } finally {
                    file.close();
                }
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked and leaves installationId null, so the next
                // call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }
}
