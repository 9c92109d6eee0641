package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class with checksum calculation logic.
 */
public final class ChecksumCalculator {

    /**
     * Logger debug tag.
     */
    private static final String LOG_TAG = "com.minonia.mobilecomponents.android.dvtransfer.util.i";

    /**
     * Logger instance.
     */
    @NonNull
    private final Logger2 logger;

    /**
     * Transport settings.
     */
    @NonNull
    private final DvtTransferSettings preferences;

    /**
     * Helper class to work with Media files on Handset.
     */
    @NonNull
    private final MediaFileUtils storageUtil;

    /**
     * Instance of InputStream factory.
     */
    @NonNull
    private final FileInputStreamFactory streamSource;

    /**
     * ChecksumCalculator constructor.
     *
     * @param logger          a logger
     * @param storageUtil     a media file util
     * @param streamSource    a stream source
     * @param preferences     transport settings
     */
    public ChecksumCalculator(@NonNull final FileInputStreamFactory streamSource,
                              @NonNull final Logger2 logger,
                              @NonNull final MediaFileUtils storageUtil,
                              @NonNull final DvtTransferSettings preferences) {
        this.streamSource = streamSource;
        this.logger = logger;
        this.storageUtil = storageUtil;
        this.preferences = preferences;
    }

    /**
     * Calculates the SHA-256 checksum of a file.
     *
     * @param uri file uri
     * @param fileName file name
     * @return Checksum value in HEX string representation.
     */
    public final String computeChecksum(@Nullable final Uri uri,
                                        @NonNull final String fileName) {
        logger.debug(LOG_TAG,
                "sha256 to generate checksum");

        // Passing -1 and -1 hashes the whole stream. A missing or unreadable file yields "", not
        // an exception.
        final byte[] hash = digestStream(fileName, uri, -1, -1);

        String result = "";

        if (null != hash) {
            // The capacity is only a starting size; the output holds two hex characters per byte,
            // so 32 bytes give 64 characters.
            final StringBuilder sb = new StringBuilder(hash.length);
            for (final byte oneByte : hash) {
                String hex = Integer.toHexString(0xFF & oneByte);
                // Single-digit values are padded, so 0x0a becomes "0a" and each byte always takes
                // two characters.
                if (1 == hex.length()) {
                    hex = "0".concat(hex);
                }
                sb.append(hex);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns the SHA-256 hash of the given bytes as a HEX string.
     *
     * @param bytes data to hash
     * @return hash in HEX string representation, or an empty string on failure
     */
    public final String sha256Hex(byte[] bytes) {
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("SHA-256");
            mMessageDigest.update(bytes);
            byte[] hash = mMessageDigest.digest();
            final StringBuilder sb = new StringBuilder(hash.length);
            for (final byte oneByte : hash) {
                String hex = Integer.toHexString(0xFF & oneByte);
                if (1 == hex.length()) {
                    hex = "0".concat(hex);
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            logger.error(LOG_TAG, e.getMessage(), e);
            // Returns "" on failure, so callers cannot tell a failure apart from a valid result by
            // type alone.
            return "";
        }
    }

    /**
     * Compute and return a hash of the bytes that follow the skipped start bytes.
     *
     * @param filePath file path
     * @param uri Uri instance
     * @param start Number of bytes to skip before hashing. To not skip any, set to -1.
     * @param stop Number of bytes to hash. To read until the end of the document, set to -1.
     * @return The hash in bytes.
     */
    public final byte[] digestStream(
            @NonNull final String filePath,
            @Nullable final Uri uri,
            final long start,
            final long stop) {
        byte[] hash = null;
        InputStream input = null;
        long length = 0;
        boolean exist = false;
        int readBufferSize = preferences.getMaxChunkSizeBytes();

        try {
            // Any exception while getting the size or opening the stream is treated as a missing
            // file, and null is returned.
            length = storageUtil.getSize2(uri, filePath);
            input = storageUtil.openInputStream(uri, filePath, streamSource);
            exist = true;
        } catch (Exception e) {
            exist = false;
        }

        if (exist) {
            try {
                final MessageDigest sha256 =
                        MessageDigest.getInstance("SHA-256");

                if (0 < length) {
                    // The buffer is at least 1024 bytes but never larger than the file. For
                    // example, a setting of 100 with a 500-byte file gives a 500-byte buffer.
                    if (1024 > readBufferSize) {
                        readBufferSize = 1024;
                    }
                    if (readBufferSize > length) {
                        readBufferSize = (int) length;
                    }

                    int read = 0;

                    byte[] readBuffer = new byte[readBufferSize];

                    // A negative stop hashes to the end of the stream, and in that case start is
                    // ignored.
                    if (0 > stop) {
                        while (-1 != (read = input.read(readBuffer))) {
                            sha256.update(readBuffer, 0, read);
                        }
                    } else {
                        long offset = start;

                        if (0 < offset) {
                            // The skip loop reads and discards bytes; if the stream ends early,
                            // the loop stops and the hash covers whatever follows, which may be
                            // nothing.
                            while (0 < offset) {
                                read = input.read(readBuffer, 0,
                                        (int) Math.min(readBufferSize, offset));
                                if (-1 == read) {
                                    break;
                                }
                                offset -= read;
                            }
                        }

                        long nbytes = stop;

                        // Hashes at most stop bytes. A shorter file ends the loop early without
                        // any error.
                        while (0 < nbytes) {
                            read = input.read(readBuffer, 0,
                                    (int) Math.min(readBufferSize, nbytes));
                            if (-1 == read) {
                                break;
                            }
                            sha256.update(readBuffer, 0, read);
                            nbytes -= read;
                        }
                    }

                    hash = sha256.digest();
                } else if (0 == length) {
                    hash = sha256.digest();
                } else {
                    // A negative length returns null with only a warning, and the stream is still
                    // closed in the finally block.
                    logger.warn(LOG_TAG,
                            "File has length < 0: %s", filePath);
                }
            } catch (IOException e) {
                logger.error(LOG_TAG, e.getMessage(), e);
            } catch (NoSuchAlgorithmException e) {
                logger.error(LOG_TAG, e.getMessage(), e);
            } finally {
                IoUtils.closeQuietly(input);
            }
        } else {
            logger.warn(LOG_TAG,
                    "File does not exist: %s", filePath);
        }

        return hash;
    }
}
