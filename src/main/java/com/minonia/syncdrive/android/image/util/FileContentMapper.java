/*
 * Turns path strings into lowercase hex MD5 hashes and memoizes them in a bounded cache keyed by
 * path. If MD5 cannot be created, hashes fall back to the decimal String.hashCode of the path.
 * getHash consults and fills the cache, while computeHash always recomputes without touching it.
 * Every public method is synchronized because the digest, the reusable hex builder and the cache
 * are shared mutable state.
 */
package com.minonia.syncdrive.android.image.util;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileContentMapper {
    private StringBuilder buffer = new StringBuilder();
    private LinkedHashMap<String, String> cache;

    protected MessageDigest digest;
    private final Logger2 logger;

    public FileContentMapper(Logger2 logger) {
        cache = new LinkedHashMap<String, String>() {
            private static final long serialVersionUID = 1501794689411046599L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                // Once a put raises the size to 1201, the eldest entry is evicted, so at most 1200
                // remain; eldest means first inserted, since access order is not enabled.
                return 1200 < size();
            }
        };
        this.logger = logger;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The digest then stays null, and both hash methods use the hashCode fallback.
            logger.error("FileContentMapper", "ERROR to create instance", e);
        }
    }

    private String toHex(byte[] buffer) {
        String hex;
        StringBuilder hexString = this.buffer;
        hexString.setLength(0);
        for (byte b : buffer) {
            // Masking stops sign extension, so byte -1 becomes 255 and prints as "ff".
            hex = Integer.toHexString(b & 0xff);
            // Pads single digits, as in 10 giving "a" then "0a", so each byte gives two characters
            // and an MD5 hash gives 32.
            if (1 == hex.length()) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        hex = hexString.toString();
        // Empties the shared builder so later calls start from a blank buffer.
        hexString.setLength(0);
        return hex;
    }

    public final synchronized void clear() {
        buffer.setLength(0);
        buffer.trimToSize();
        cache.clear();
    }

    @NonNull
    public final synchronized String getHash(String path) {
        String str = cache.get(path);
        if (str != null) {
            return str;
        }
        if (digest != null) {
            digest.reset();
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            digest.update(path.getBytes());
            str = toHex(digest.digest());
            cache.put(path, str);
        } else {
            str = String.valueOf(path.hashCode());
            cache.put(path, str);
        }
        return str;
    }

    public final synchronized String computeHash(String path) {
        if (digest != null) {
            digest.reset();
            digest.update(path.getBytes());
            return toHex(digest.digest());
        }
        return String.valueOf(path.hashCode());
    }

    /**
     * The key a remote item's thumbnail is cached under: the hash of its content token.
     */
    public final synchronized String buildRemoteCacheKey(com.minonia.mobilecomponents.android.common.folderitems.FolderItem item) {
        return getHash(item.getContentToken());
    }
}
