/*
 * Gives each installation a stable id stored in an INSTALLATION file in app storage. The first
 * call writes the file with the MD5 hex of a random UUID if it is absent, then reads it back and
 * caches the text in a field for later calls. The static LOCK serializes file writes and reads
 * across all instances.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.io.MockableStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class InstallationIdProvider {

    private final Context context;

    private final javax.inject.Provider<Logger2> loggerProvider;
    private final MockableFile mockableFile;
    private final MockableStream mockableStream;
    private final TrackedFileOutputStreamFactory streamFactory;
    /**
     * Static, so it is shared by every instance and guards the file even when several providers
     * exist.
     */
    private static final Object LOCK = new Object();
    private String installationId;

    public InstallationIdProvider(Context context, javax.inject.Provider<Logger2> loggerProvider,
                                  MockableFile mockableFile, MockableStream mockableStream,
                                  TrackedFileOutputStreamFactory streamFactory) {
        this.context = context;
        this.loggerProvider = loggerProvider;
        this.mockableFile = mockableFile;
        this.mockableStream = mockableStream;
        this.streamFactory = streamFactory;
    }

    /**
     * Hex string of the MD5 digest, read as a positive BigInteger so leading zero bytes are
     * dropped and the result can be shorter than 32 digits; if MD5 is unavailable, the input
     * itself is returned.
     */
    private String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes(),0, s.length());
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
           loggerProvider.get().error("AppEnrich.Installation", "MD5", e);
            return s;
        }
    }

    public final String getInstallationId() {
        // Any failure in write or read leaves "Unknown" cached, and later calls on this instance
        // return it without retrying.
        if (installationId == null) {
            File installation = new File(context.getApplicationContext().getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) { writeInstallationFile(installation); }
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                loggerProvider.get().warn("AppEnrich.Installation", "Exception while read/write installation id %s",
                        e.getMessage());
                installationId = "Unknown";
            }
        }
        return installationId;
    }


    private void writeInstallationFile(File installation) throws IOException {
        synchronized (LOCK) {
            // Rechecked under the lock so that, of two callers who both saw no file, only the
            // first writes one.
            if (installation.exists()) { return; }
            TrackedFileOutputStream out = null;
            try {
                out = streamFactory.open(installation);
            } catch (FileNotFoundException fe) {
                loggerProvider.get().warn("AppEnrich.Installation", "writeInstallationFile() Not able to write installation file ==> Exception: " + fe);
            }
            if (out != null) {
                String str = UUID.randomUUID().toString();
                String hashStr = md5(str);
                try {
                    out.write(hashStr.getBytes());
                } finally {
                    out.close();
                }
            }
        }
    }
    final String readInstallationFile(File installation) throws IOException {
        byte[] bytes;
        synchronized (LOCK) {
            RandomAccessFile f = new RandomAccessFile(installation, "r");
            // The whole file is read into an array sized from its length, and the bytes are
            // decoded with the platform default charset.
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            f.close();
        }
        return new String(bytes);
    }
}
