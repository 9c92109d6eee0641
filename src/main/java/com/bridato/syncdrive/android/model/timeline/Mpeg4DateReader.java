package com.bridato.syncdrive.android.model.timeline;

import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Read the date inside video file. This class obtains the earliest timestamp in tracking information in a video file.
 * MPEG 4 video file is organized into blocks known as atoms. They are stored in a tree like fashion. The atoms types
 * stores the information like time stamps, video codec and text descriptions. The atoms can be leaves or container.
 * In container atoms, only other sub atoms can be stored.
 * For example, moov and stbl are container atoms like below,
 * moov
 * --mvhd
 * --trak
 * ----mdia
 * ----foo   (contains other subatoms, but we don't care about those)
 * stbl
 * On the other hand mdhd, tkhd and mvhd are leafs. To extract date we parse only the leaf atoms and ignore container
 * atoms. This class is not thread safe.
 */

public final class Mpeg4DateReader {
    private final SimpleDateFormat dateFormat;
    /**
     * Holds the earliest date and parse count of the file being read; both are reset for each
     * file. The class is not thread safe.
     */
    private long earliestDate;
    private int parseCount;
    private static final List<String> containerBoxTypes = Arrays.asList("moov", "trak", "mdia",
            "minf", "udta", "stbl");
    private final Logger2 logger;
    private MediaFileUtils streamOpener;

    public Mpeg4DateReader(Logger2 logger, MediaFileUtils streamOpener) {
        dateFormat = new SimpleDateFormat("dd. MMMM yyyy HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.logger = logger;
        this.streamOpener = streamOpener;
    }

    /**
     * Reset the Buffer
     *
     * @param channel The file to read
     * @param buffer  The buffer to populate
     * @throws IOException if fails
     */
    private void populateBuffer(FileChannel channel, ByteBuffer buffer) throws IOException {
        try {
            buffer.clear();
            // A short read at end of file leaves stale bytes from earlier reads past the new data,
            // because clear does not zero the buffer.
            channel.read(buffer);
            buffer.rewind();
        } catch (Exception e) {
            logger.error("Mpeg4DateHelper", "Failed to populateBuffer", e);
            throw new IOException("error in populateBuffer");
        }
    }

    /**
     * Provide a valid date from tracking information. Requires conversion from a timestamp counted in seconds
     * since 1904 to one counted in milliseconds since 1970.
     *
     * @param timeSeconds The timestamp that needs adjusting
     * @param date        The earliest date found so far, or 0 if none
     * @return The earlier of the adjusted timestamp and the given date
     */
    private long minValidDate(long timeSeconds, long date) {
        long validDate = 0;
        long testDate = 0;

        try {
            if (0 < timeSeconds) {
                // 2082844800 seconds separate 1904-01-01 and 1970-01-01; e.g. 3600000000 becomes
                // 1517155200 seconds.
                long adjSeconds = timeSeconds - 2082844800L; // adjust from the 1904 epoch
                if (0 > adjSeconds) {
                    // A value smaller than the offset is taken as already counted from 1970.
                    adjSeconds = timeSeconds;
                }
                testDate = adjSeconds * 1000; // convert to milliseconds
                try {
                    logger.debug("Mpeg4DateHelper", "- date: %s", dateFormat.format(testDate));
                } catch (Exception e) {
                    logger.error("Mpeg4DateHelper", "Failed to printDateLogLine", e);
                }
            } else {
                validDate = 0;
                throw new IllegalArgumentException("Invalid seconds value");
            }
            validDate = testDate; // make it valid
        } catch (IllegalArgumentException ignored) {
        }
        // A non-positive timestamp returns 0 when nothing was found yet, otherwise the earlier
        // valid date.
        if (0 != date) {
            // An invalid timestamp keeps the date found so far
            validDate = (0 == validDate) ? date : (Math.min(validDate, date));
        }
        return validDate;
    }

    /**
     * Scan the video atoms of the file. Calls itself recursively to view subatoms. If an atom is a leaf type,
     * then the earliestDate is set to its timestamp.
     *
     * @param channel     The file that contains the atoms
     * @param channelPos  The position of the channel cursor
     * @param recursCount The number of recursions
     */
    private void scanAtoms(FileChannel channel, long channelPos, int recursCount)
            throws IOException {
        // Buffer long enough for atom length (4 byte) and atom type (4 byte)
        ByteBuffer buffer = ByteBuffer.allocate(8);
        byte[] typeArr = new byte[4];

        // Read atoms
        while (8 < channel.size() - channel.position()) {
            long atomBegin = channel.position();

            // Read atom size -- universal
            populateBuffer(channel, buffer);
            long atomLength = readUInt32(buffer);

            // Check length
            if (0 >= atomLength) {
                return;
            }

            // Read atom type -- universal
            try {
                buffer.get(typeArr);
            } catch (Exception e) {
                logger.error("Mpeg4DateHelper", "Failed to readTypeString", e);
                throw new IOException("buffer read error");
            }

            // A size of 1 means a 64-bit extended size follows the type
            if (1 == atomLength) {
                populateBuffer(channel, buffer);
                atomLength = buffer.getLong();
            }

            String atomType;

            try {
                atomType = new String(typeArr, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                logger.error("Mpeg4DateHelper", "Failed to getTypeString", e);
                atomType = null;
            }
            if (atomType == null) {
                atomType = "";
            }

            // Parse atom
            long atomEnd = atomBegin + atomLength;

            // Look for sub-atoms in containers
            if (containerBoxTypes.contains(atomType)) {
                // Get the first subatom
                scanAtoms(channel, channelPos + atomBegin + 8, recursCount + 1);
            } else {

                // 20 bytes hold version, flags and two dates, whether 32-bit (version 0) or
                // 64-bit (version 1).
                ByteBuffer atomBuffer = ByteBuffer.allocate(20);

                // Look for timestamps or duration
                if ("mvhd".equals(atomType) || "tkhd".equals(atomType) || "mdhd".equals(atomType)) {
                    populateBuffer(channel, atomBuffer);

                    // Read file version
                    int version;
                    try {
                        version = atomBuffer.get();
                    } catch (Exception e) {
                        logger.error("Mpeg4DateHelper", "Failed to readUInt8", e);
                        throw new IOException("buffer read error");
                    }

                    // get returns a signed byte, so 128 to 255 come back negative and are shifted
                    // back into range.
                    if (0 > version) {
                        version += 256;
                    }

                    // Read flags. 0x000000 to ignore
                    try {
                        atomBuffer.get();
                        atomBuffer.get();
                    } catch (Exception e) {
                        logger.error("Mpeg4DateHelper", "Failed to readUInt16", e);
                        throw new IOException("buffer read error");
                    }
                    atomBuffer.get();

                    // Read creation date
                    long creatDate = 0;
                    long modDate = 0;

                    if (1 == version) {
                        long crHi = readUInt32(atomBuffer);
                        long crLo = readUInt32(atomBuffer);
                        // A 64-bit date with a non-zero high word is left at 0 and therefore
                        // ignored.
                        if (0 == crHi) {
                            creatDate = crLo;
                        }

                        long modHi = readUInt32(atomBuffer);
                        long modLo = readUInt32(atomBuffer);
                        if (0 == modHi) {
                            modDate = modLo;
                        }
                    } else {
                        creatDate = readUInt32(atomBuffer);
                        modDate = readUInt32(atomBuffer);
                    }

                    earliestDate = (minValidDate(creatDate, earliestDate));
                    earliestDate = (minValidDate(modDate, earliestDate));
                }
            }

            // Discontinue parsing after max count is reached
            int maxParseCount = 100;
            // Caps total atoms at 100 across all recursion levels, since parseCount is shared.
            if (maxParseCount <= parseCount) {
                return;
            }

            // Move the file channel to the next atom that we want to read
            channel.position(atomEnd);
            parseCount++;
        }
    }

    /**
     * @param filePath The file that contains the atoms
     * @param path     The path of the file
     * @return The earliest date; throws IllegalArgumentException if no valid date is found
     */
    public final long findEarliestValidDate2(Uri filePath, String path) throws IOException {
        logger.debug("Mpeg4DateHelper", "findEarliestValidDate(%s)", path);

        earliestDate = 0;
        parseCount = 0;
        FileInputStream iStream = null;
        try {
            iStream = streamOpener.openFileInputStream(filePath, path);
            FileChannel inChannel = iStream.getChannel();
            scanAtoms(inChannel, 0, 0);
        } finally {
            IoUtils.closeQuietly(iStream);
        }

        // An earliest date of 0 throws instead of returning, so callers must treat the exception
        // as no date.
        if (0 >= earliestDate) {
            logger.debug("Mpeg4DateHelper", "findEarliestValidDate: No valid date found");
            throw new IllegalArgumentException("No valid date found");
        } else {
            logger.debug("Mpeg4DateHelper", "findEarliestValidDate: Earliest valid date found");
            return earliestDate;
        }
    }

    /**
     * Read unsigned 32 bits into long.
     */
    protected final long readUInt32(ByteBuffer buffer) throws IOException {
        long result;
        try {
            result = buffer.getInt();
            if (0 > result) {
                // getInt is signed, so negatives are lifted by 2^32; e.g. -1 becomes 4294967295.
                result = 4294967296L + result;
            }
        } catch (Exception e) {
            logger.error("Mpeg4DateHelper", "Failed to readUInt32", e);
            throw new IOException("buffer read error");
        }
        return result;
    }
}
