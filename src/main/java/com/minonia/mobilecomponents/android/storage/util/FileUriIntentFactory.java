/*
 * Builds share intents and content URIs for local files through a FileProvider, plus small
 * file-path helpers. createShareIntent resolves a local file from the upload path. It then either
 * shares the caller's URI as is (scoped storage with no local copy) or converts the file to a
 * provider URI through getUriFromFile, which getUriFromPath also uses. A failed conversion gives
 * null rather than an exception, so callers must expect a null URI or an intent with null data.
 */
package com.minonia.mobilecomponents.android.storage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.appcompat.app.h;
import androidx.core.content.FileProvider;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;

public final class FileUriIntentFactory {

    /** The API level of the running platform. */
    public static int apiLevel = Build.VERSION.SDK_INT;

    private final Context contextHolder;
    private final IntentFactory contentResolver;
    private final MockableFile fileSystem;
    private final Logger2 logger;

    public FileUriIntentFactory(Context context, IntentFactory intentFactory, MockableFile mockableFile,
            Logger2 logger) {
        contextHolder = context;
        contentResolver = intentFactory;
        fileSystem = mockableFile;
        this.logger = logger;
    }

    /** The size already known for a local file, else the length of the file at its path. */
    public final long getFileSize(long size, String path) {
        // Only a strictly positive size is trusted: with size 0 or -1 and a 2048-byte file at
        // path, the result is 2048. File.length() gives 0 when the file is missing.
        return 0L < size ? size : new File(path).length();
    }

    @Nullable
    public final Uri getUriFromFile(File file) {
        Uri uri = null;
        try {
            Context ctx = contextHolder;
            // The authority is the package name followed by the provider_prefix string resource,
            // and it must match a provider declared in the manifest. FileProvider throws
            // IllegalArgumentException for files outside its configured paths, which is caught
            // below and turned into a null return.
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ctx.getString(R.string.provider_prefix), file);
        } catch (Exception ex) {
            logger.error("a", "getUriFromBuildVersion", ex, new Object[0]);
        }
        return uri;
    }

    public final Intent createShareIntent(Uri uri, String publicUploadPath) {
        File file = h.f(fileSystem, publicUploadPath);

        // Under scoped storage without a local copy, the given uri is shared as is
        if (MediaStoreUtils.isExternalStorageScoped() && !file.exists()) {
            final IntentFactory ifactory = contentResolver;
            ifactory.getClass();
            Intent i = new Intent();
            i.setData(uri);
            // Lets the receiving app read the content URI.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return i;
        }
        // Replaces the caller's URI; if the provider lookup fails, this is null and the intent
        // carries no data.
        uri = getUriFromFile(file);
        final IntentFactory ifactory = contentResolver;
        ifactory.getClass();
        Intent i = new Intent();
        i.setData(uri);
        // setFlags overwrites any earlier flags, leaving read permission as the only one.
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return i;
    }

    @Nullable
    public final String findExistingFilePath(File parentDirectory, String fileName) {
        fileSystem.getClass();
        File file = new File(parentDirectory, fileName);
        String path = null;
        // The joined path is returned whenever something exists there, which may be a directory as
        // well as a file; otherwise the result is null.
        if (file.exists()) {
            path = file.getPath();
        }
        return path;
    }

    public final Uri getUriFromPath(String path) {
        return getUriFromFile(new File(path));
    }
}
