/*
 * A single disk cache in the app's external cache directory, keyed by the lowercase MD5 hex of a
 * URL. If opening fails, cache stays null and every accessor returns false or null instead of
 * throwing. Callers derive a key with calculateKey, write through getEditor and read through
 * getSnapshot or getCacheFilePath.
 */
package com.evdavio.smartshow.servlet;

import android.content.Context;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SharalikeDiskLruCache {

    private static final String TAG = SharalikeDiskLruCache.class.getSimpleName();

    /**
     * 512 × 1,048,576 = 536,870,912 bytes.
     */
    private static final long MAX_CACHE_SIZE_BYTES = 512 * 1048576L; // 512 MB

    private DiskLruCache cache = null;

    private SharalikeDiskLruCache(Context context)
    {
        try
        {
            init(context);
        }
        catch (IOException e)
        {
            Log.w(TAG, "Cache could not be initialized; Smartshow will operate without caching enhancements", e);
        }
    }

    private static SharalikeDiskLruCache instance = null;
    /**
     * Synchronized so that concurrent first calls create one instance; only the first caller's
     * Context is used and later ones are ignored.
     */
    public static synchronized SharalikeDiskLruCache getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new SharalikeDiskLruCache(context);
        }
        return instance;
    }

    /**
     * Each digest byte is masked to 0–255 and written as two hex digits, then lowercased: byte -1
     * becomes 255, "FF", then "ff", so 16 bytes give 32 characters. If hashing fails, the decimal
     * String.hashCode is used instead, and it can carry a minus sign.
     */
    private static String getMD5HashString(String input)
    {
        try
        {
            String hashResult = "";
            StringBuilder hexString = new StringBuilder();

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hashBytes = md.digest(input.getBytes(StandardCharsets.UTF_8));

            for (byte hashByte : hashBytes)
            {
                int candidate = hashByte & 0xFF;
                if(candidate < 16)
                {
                    hexString.append(String.format("%02X", candidate));
                }
                else
                {
                    hexString.append(String.format("%02X", candidate));
                }
            }
            hashResult = hexString.toString();

            return hashResult.toLowerCase();
        }
        catch(Exception e)
        {
            return String.valueOf(input.hashCode());
        }
    }

    private void init(Context context) throws IOException
    {
        File cacheDir = new File(context.getExternalCacheDir(), "_cacheDir");
        cacheDir.mkdirs();
        // App version 1 with one value per entry, so each entry's data is stored in a single file
        // named key plus ".0".
        cache = DiskLruCache.open(cacheDir, 1, 1, MAX_CACHE_SIZE_BYTES);
    }

    public String calculateKey(String url)
    {
        try
        {
            return getMD5HashString(url);
        }
        catch(Exception e)
        {
            Log.w(TAG, "Could not calculate cache key, url will not be cached: " + url, e);
            return null;
        }
    }

    public boolean exists(String url)
    {
        if(cache == null)
        {
            return false;
        }

        boolean cached = false;
        try
        {
            String key = calculateKey(url);
            DiskLruCache.Snapshot snapshot = cache.get(key);

            if (snapshot != null)
            {
                // A snapshot holds open streams, so it is closed as soon as its presence is known.
                snapshot.close();
                cached = true;
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "Could not access cache snapshot", e);
        }

        return cached;
    }

    public String getCacheFilePath(String url) throws IOException
    {
        if(cache == null)
        {
            return null;
        }

        String key = calculateKey(url);
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot != null)
        {
            snapshot.close();
            // Builds the path from the cache's file naming; the file can disappear later if the
            // entry is evicted.
            return new File(cache.getDirectory().getAbsolutePath(), key + ".0").getAbsolutePath();
        }

        return null;
    }

    protected DiskLruCache.Editor getEditor(String key) throws IOException
    {
        if(cache == null)
        {
            return null;
        }

        // DiskLruCache returns null while another edit of the same key is open; each editor must
        // be committed or aborted.
        return cache.edit(key);
    }

    public DiskLruCache.Snapshot getSnapshot(String key) throws IOException
    {
        if(cache == null)
        {
            return null;
        }

        return cache.get(key);
    }
}
