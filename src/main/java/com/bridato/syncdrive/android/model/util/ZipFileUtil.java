/*
 * Writes the given files into one new zip archive at zipFile, one entry per file, copying each
 * file's bytes into its entry and closing the streams even when a step fails.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.storage.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipFileUtil {
    public static void zipFiles(File zipFile, File... files) throws IOException {
        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                // Entries use only file.getName(), so directory paths are dropped, and two files
                // with the same name make putNextEntry throw a ZipException for a duplicate entry.
                ZipEntry entry = new ZipEntry(file.getName());
                FileInputStream fis = null;
                try {
                    outputStream.putNextEntry(entry);

                    fis = new FileInputStream(file);
                    IoUtils.copy(fis, outputStream);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception ignored) { }
                    }

                    outputStream.closeEntry();
                }
            }
            outputStream.flush();
            outputStream.close();
        }
        finally {
            // Runs after the normal close, and also when an exception is pending; any error from
            // this close is swallowed.
            try {
                outputStream.close();
            } catch (Exception ignored) { }
        }
    }
}
