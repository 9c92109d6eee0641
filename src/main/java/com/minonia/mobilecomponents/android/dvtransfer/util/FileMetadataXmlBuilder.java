package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.minonia.android.util.DateParser;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.model.MetadataResult;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Time;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * FileMetadataXmlBuilder is composing the XML file which transport
 * process sends to the server to describe uploading file.
 * It also writes temporary XML file into the upload cache directory
 * to be later uploaded with the file itself.
 */
public final class FileMetadataXmlBuilder {

    /**
     * Logger debug tag.
     */
    private static final String LOG_TAG = "f";

    /**
     * File extension.
     */
    private static final String XML_FILE_EXTENSION = ".xml";

    /**
     * File encoding.
     */
    private static final String XML_ENCODING_DECLARATION = "UTF-8";

    /**
     * The namespace of the dv transaction.
     */
    private static final String NAMESPACE = "http://dv.example/ns/1.0";

    /**
     * Logger instance.
     */
    @NonNull
    private final Logger2 logger;

    /**
     * Storage handler.
     */
    @NonNull
    private final DataStorage storageHandler;

    /**
     * Checksum calculator.
     */
    @NonNull
    private final ChecksumCalculator checksumCalculator;

    /**
     * FileOutputStream factory.
     */
    @NonNull
    private final TrackedFileOutputStreamFactory fileStorage;

    @NonNull
    private final DateParser dateParser;

    @NonNull
    private final DvtTransferSettings preferences;

    /**
     * Data store for Uri/local.
     */
    @NonNull
    private final FileRequestBodyFactory dataStore;

    /**
     * Constructor.
     *
     * @param logger          Logger instance.
     * @param storageHandler  Storage handler.
     * @param checksumCalculator Checksum calculator.
     * @param fileStorage FileOutputStream factory.
     * @param dateParser date parser.
     * @param dataStore data store for Uri/local files.
     * @param preferences DvtTransferSettings instance.
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    public FileMetadataXmlBuilder(@NonNull final DataStorage storageHandler,
                                  @NonNull final Logger2 logger,
                                  @NonNull final ChecksumCalculator checksumCalculator,
                                  @NonNull final TrackedFileOutputStreamFactory fileStorage,
                                  @NonNull final DateParser dateParser,
                                  @NonNull final FileRequestBodyFactory dataStore,
                                  @NonNull final DvtTransferSettings preferences) {
        this.storageHandler = storageHandler;
        this.logger = logger;
        this.checksumCalculator = checksumCalculator;
        this.fileStorage = fileStorage;
        this.dateParser = dateParser;
        this.dataStore = dataStore;
        this.preferences = preferences;
    }

    /**
     * Checks whether an image is a photo collage
     *
     * @param logger The instance of the Logger object
     * @param dataStore the data store we'll use to extract exif info
     * @param filePath File name with full path.
     * @param uri the uri of the file
     * @return true => dv item is a photo collage
     */
    @SuppressLint("ExifInterface")
    static boolean isCollageImage(@NonNull final Logger2 logger,
                                  @NonNull final FileRequestBodyFactory dataStore,
                                  @Nullable final String filePath,
                                  @Nullable final Uri uri) {
        // Any failure while reading EXIF, of any Throwable type, is logged and treated as "not a
        // collage" rather than failing the metadata build.
        ExifInterface exif = null;
        logger.debug(LOG_TAG, "getting ExifInterface - filePath: %s - Uri: %s", filePath, uri);

        try {
            exif = dataStore.getExifInterface(uri, filePath);
        } catch (final Throwable e) {
            logger.warn(LOG_TAG, "fetchEXIFFromFile got an IOException - %s", e.getMessage());
        }

        if (exif != null) {
            final String userComment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
            if (userComment != null) {
                logger.debug(LOG_TAG, "fetchExifFromFile() - %s", userComment);
                // The match ignores case, so "rt_collage" also counts; any other non-null comment
                // means not a collage.
                return "RT_COLLAGE".equalsIgnoreCase(userComment);
            }
        }
        return false;
    }

    /**
     * With the simple scheme, every content token of the item is joined with commas and the
     * computed token argument is ignored, e.g. tokens [a, b, c] give "a,b,c"; an empty token list
     * gives "". Without it, the computed token is returned unchanged.
     */
    private static String joinContentTokens(@NonNull final FileRequestItem fileRequestItem,
                                            final boolean useSimpleScheme,
                                            @NonNull final String contentToken) {
        String chkSum = contentToken;
        if (useSimpleScheme) {
            final StringBuilder sumBuidler = new StringBuilder();
            final Iterator<String> contentTokenIterator = fileRequestItem.getContentTokens().iterator();

            while (contentTokenIterator.hasNext()) {
                sumBuidler.append(contentTokenIterator.next());
                if (contentTokenIterator.hasNext()) {
                    sumBuidler.append(',');
                }
            }

            chkSum = sumBuidler.toString();
        }
        return chkSum;
    }

    /**
     * Returns null when the item has no content type or its type is null; callers must accept a
     * null mime type.
     */
    protected static String getMimeType(@NonNull final FileRequestItem fileRequestItem) {
        String mimeType = null;

        if ((fileRequestItem.getContentType() != null) && (fileRequestItem.getContentType().getType() != null)) {
            mimeType = fileRequestItem.getContentType().getType();
        }
        return mimeType;
    }

    /**
     * Creates a file to save a metadata in.
     *
     * @param fileName the name of the file to build the metadata file name
     * @param timeStamp a object representing the time of the file
     * @param rootDir the path of the root directory where the file will be saved
     * @return the string representing the resulting filename
     */
    private static String buildXmlFileName(final String fileName, final Time timeStamp, final String rootDir) {
        // Only hours, minutes and seconds of the source timestamp go into the name, so two files
        // with the same name modified at the same time of day on different days map to one XML
        // path and overwrite each other. Example: "a.jpg" at 14:05:09 gives rootDir +
        // "a.jpg_14_5_9.xml", with no zero padding. rootDir is concatenated directly, so it must
        // already end with a separator.
        return rootDir + fileName + "_" + timeStamp.getHours() + "_"
                + timeStamp.getMinutes() + "_" + timeStamp.getSeconds()
                + XML_FILE_EXTENSION;
    }

    private static void writeChecksum(final String checksum,
                                      final XmlSerializer xmlSerializer)
            throws IOException {
        xmlSerializer.startTag("", "checksum");
        xmlSerializer.text(checksum);
        xmlSerializer.endTag("", "checksum");
    }

    static void writeSystemAttributes(@NonNull final FileRequestItem fileRequestItem, @NonNull final XmlSerializer xmlSerializer)
            throws IOException {
        // The Mime-Type entry is written first and only when a type exists; the item's own system
        // attributes follow in map iteration order.
        if ((fileRequestItem.getContentType() != null) && (fileRequestItem.getContentType().getType() != null)) {
            xmlSerializer.startTag("", "systemAttribute");
            xmlSerializer.attribute("", "name",
                    "Mime-Type");
            xmlSerializer.text(fileRequestItem.getContentType().getType());
            xmlSerializer.endTag("", "systemAttribute");
        }
        for (final Map.Entry<String, String> systemAttribute : fileRequestItem.getSystemAttributes()
                .entrySet()) {
            xmlSerializer.startTag("", "systemAttribute");
            xmlSerializer.attribute("", "name",
                    systemAttribute.getKey());
            xmlSerializer.text(systemAttribute.getValue());
            xmlSerializer.endTag("", "systemAttribute");
        }
    }

    private static void writeName(final String fileName,
                                  final XmlSerializer xmlSerializer)
            throws IOException {
        xmlSerializer.startTag("", "name");
        xmlSerializer.text(fileName);
        xmlSerializer.endTag("", "name");
    }

    private void writeAttributes(final String fileFullPath, final String fileName,
                                 @NonNull final XmlSerializer xmlSerializer)
            throws IOException {
        // Each attribute is written only when its settings value is non-null and non-empty. The
        // SAID goes out as a client attribute, while Title is a system attribute.
        final String saidPrefix = preferences.buildAuthHeader(fileFullPath, fileName);
        final String title = preferences.encodeName(fileName);
        if (saidPrefix != null
                && !saidPrefix.isEmpty()) {
            xmlSerializer.startTag("", "clientAttribute");
            xmlSerializer.attribute("", "name",
                    "Real-Network-SAID");
            xmlSerializer.text(saidPrefix);
            xmlSerializer.endTag("", "clientAttribute");
        }
        if (title != null && !title.isEmpty()) {
            xmlSerializer.startTag("", "systemAttribute");
            xmlSerializer.attribute("", "name",
                    "Title");
            xmlSerializer.text(title);
            xmlSerializer.endTag("", "systemAttribute");
        }
    }

    private static void writeSize(final long fileSize,
                                  final XmlSerializer xmlSerializer)
            throws IOException {
        xmlSerializer.startTag("", "size");
        xmlSerializer.text(String.valueOf(fileSize));
        xmlSerializer.endTag("", "size");
    }

    private static void writeCaptureDates(final boolean useSimpleScheme, final String dateTime,
                                          @NonNull final XmlSerializer xmlSerializer)
            throws IOException {
        // Both Creation-Date and Capture-Date get the same value, and only under the simple scheme
        // with a non-empty date.
        if (useSimpleScheme && !TextUtils.isEmpty(dateTime)) {
            xmlSerializer.startTag("", "systemAttribute");
            xmlSerializer.attribute("", "name",
                    "Creation-Date");
            xmlSerializer.text(dateTime);
            xmlSerializer.endTag("", "systemAttribute");
            xmlSerializer.startTag("", "systemAttribute");
            xmlSerializer.attribute("", "name",
                    "Capture-Date");
            xmlSerializer.text(dateTime);
            xmlSerializer.endTag("", "systemAttribute");
        }
    }

    private static void writeParentPath(final String supportPath,
                                        final XmlSerializer xmlSerializer)
            throws IOException {
        xmlSerializer.startTag("", "parentPath");
        xmlSerializer.text(supportPath);
        xmlSerializer.endTag("", "parentPath");
    }

    /**
     * Method stores created XML file of metadata to the upload cache directory.
     *
     * @param stringWriter {@link StringWriter} instance which
     *                     keeps in-memory created file.
     * @param sourceFileTimeStamp timestamp of the upload source file
     * @param fileName name of the fine to which the metadata belongs
     * @return the filename where the metadata was saved
     * @throws DvtException exception
     */
    @NonNull
    private String saveMetaDataFile(
            @NonNull final StringWriter stringWriter,
            final long sourceFileTimeStamp,
            final String fileName) throws DvtException {

        // The Time wrapper is used only for its hour, minute and second fields in the file name.
        final Date sourceFileTimeStampDate = new Date(sourceFileTimeStamp);

        final Time timeStamp = new Time(sourceFileTimeStampDate.getTime());
        String xmlFileName;

        String rootPath = storageHandler.getUploadCacheDir();
        // The return value of mkdirs is ignored; if the directory cannot be made, the write below
        // fails and the fallback path is taken.
        new File(rootPath).mkdirs();

        xmlFileName = buildXmlFileName(fileName, timeStamp, rootPath);

        logger.debug(LOG_TAG, "generateMetaData xmlFileName: %s", xmlFileName);

        TrackedFileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = fileStorage.create(xmlFileName);
            // getBytes() uses the platform default charset, while the XML declaration says UTF-8.
            fileOutputStream.write(stringWriter.toString().getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (final IOException e1) {
            logger.debug(LOG_TAG, "writeMetaDataToFile - first IOException: %s", e1);
            IoUtils.closeQuietly(fileOutputStream);

            // The upload cache directory is the app's own "uploadcache" folder, which a storage
            // fallback does not move, so the retry rebuilds the name from the same rootPath.
            storageHandler.storageFallBack(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);

            xmlFileName = buildXmlFileName(fileName, timeStamp, rootPath);

            logger.debug(LOG_TAG, "generateMetaData xmlFileName after fallback: %s", xmlFileName);

            try {
                fileOutputStream = fileStorage.create(xmlFileName);
                fileOutputStream.write(stringWriter.toString().getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (final IOException e2) {
                logger.debug(LOG_TAG, "writeMetaDataToFile - second IOException: %s", e2);

                logger.debug(LOG_TAG, "throwing ModelException");

                throw new DvtException("err_io", e2.getMessage());
            } finally {
                // Ensures the retry stream is closed when its write fails; the first attempt's
                // stream is closed in the catch before the retry.
                IoUtils.closeQuietly(fileOutputStream);
            }
        }
        return xmlFileName;
    }

    /**
     * util method to provide the parsed value of the date, received from xml
     *
     * @param dateString received from xml to be parsed.
     */
    protected final Date parseDate(final String dateString) {
        // Returns null for a null input or an unparseable date; a parse failure is logged, not
        // thrown.
        Date date = null;
        if (dateString != null) {
            try {
                date = dateParser.parseUtcDate(dateString);
            } catch (final ParseException e) {
                logger.error(LOG_TAG, "Exception while parsing the Date ", e);
            }
        }
        return date;
    }

    /**
     * Method builds temporary XML file from the information which comes
     * in {@link FileRequestItem} instance
     * if system is configured to work with simple attributes scheme.
     *
     * @param fileRequestItem     {@link FileRequestItem} instance with
     *                            uploading file data.
     * @param rootDirectory       root directory used to compose path
     * @param deltaSync           boolean flag for delta sync
     * @param originalCheckSum    original checksum used to calculate file metadata
     * @param computedContentToken String content token which was computed for the full upload
     * @param useSimpleScheme     whether the simple attributes scheme is used
     * @return {@link MetadataResult}
     * @throws DvtException       exception
     */
    @NonNull
    public final MetadataResult buildMetaData(@NonNull final FileRequestItem fileRequestItem,
                                              @NonNull final String rootDirectory,
                                              final boolean deltaSync,
                                              final String originalCheckSum,
                                              @NonNull final String computedContentToken,
                                              final boolean useSimpleScheme)
            throws DvtException {
        final MetadataResult metadataResult = new MetadataResult();
        final String fileName = fileRequestItem.getFileName();
        // A content-create request marks the FDE case: the checksum is recomputed from the file
        // and no contentToken element is written.
        final boolean fdeCase = (fileRequestItem.getContentCreateRequest() != null);

        // retrieve capture date from request item
        final String captureDateString =
                useSimpleScheme
                        ? preferences.formatEarliestDate(fileRequestItem, false)
                        : null;

        // If the file does not exist, the result carries an empty file name and an empty checksum,
        // and no XML is written.
        String xmlFileName = "";
        String checksum = "";

        if (dataStore.isUriAccessible(fileRequestItem.getUri(), fileRequestItem.getFileName())) {
            // The size comes from the content type, so a missing content type is reported as an
            // error.
            if (fileRequestItem.getContentType() == null) {
                throw new DvtException("err_illegalargument", "missing content type");
            }
            final long fileSize = fileRequestItem.getContentType().getSize();

            try {
                if (fdeCase || deltaSync) {
                    // The checksum is recomputed for the FDE case and for delta sync; otherwise
                    // the caller's original checksum is reused, even if it is null.
                    checksum = checksumCalculator.computeChecksum(fileRequestItem.getUri(), fileName);
                } else {
                    checksum = originalCheckSum;
                }
                // The checksum is stored on the request item before the XML is built, so it stays
                // set even if writing the XML fails later.
                fileRequestItem.setChecksum(checksum);
                final String name = Path.retrieveFileNameFromPath(fileName);

                final String path = preferences.getHandsetFolderPrefix() + rootDirectory;
                // Example: prefix "x" and root "/a" give "/x/a".
                final String supportPath = "/" + path;
                final XmlSerializer xmlSerializer = Xml.newSerializer();
                final StringWriter stringWriter = new StringWriter();
                xmlSerializer.setOutput(stringWriter);
                // Element order follows the write calls below: name, parentPath, size, checksum,
                // system attributes, capture dates, client attributes, collage marker, then the
                // content token.
                xmlSerializer.startDocument(XML_ENCODING_DECLARATION, Boolean.TRUE);
                xmlSerializer.startTag("", "files");
                xmlSerializer.attribute("", "xmlns", NAMESPACE);
                xmlSerializer.startTag("", "file");
                writeName(name, xmlSerializer);
                writeParentPath(supportPath, xmlSerializer);
                writeSize(fileSize, xmlSerializer);
                writeChecksum(checksum, xmlSerializer);
                writeSystemAttributes(fileRequestItem, xmlSerializer);
                writeCaptureDates(useSimpleScheme, captureDateString, xmlSerializer);
                final String mimeType = getMimeType(fileRequestItem);
                // The mime type and the parsed capture date are computed here but not used below.
                final Date captureDate = parseDate(captureDateString);
                writeAttributes(fileRequestItem.getFileName(), name, xmlSerializer);

                writeCollageAttribute(fileName, fileRequestItem.getUri(), xmlSerializer);

                if (!fdeCase) {
                    xmlSerializer.startTag("", "contentToken");
                    final String contentToken = joinContentTokens(fileRequestItem, useSimpleScheme, computedContentToken);
                    if (preferences.isDebugMode()) {
                        logger.verbose(LOG_TAG, "Content tokens: %s", contentToken);
                    }
                    xmlSerializer.text(contentToken);
                    xmlSerializer.endTag("", "contentToken");
                }
                xmlSerializer.endTag("", "file");
                xmlSerializer.endTag("", "files");
                xmlSerializer.endDocument();

                final Date lastModifiedDate = fileRequestItem.getLastModifiedDate();
                // A missing last-modified date falls back to the epoch, giving a 0_0_0 time part
                // in the file name in UTC (the exact value depends on the device's local time
                // zone).
                final long sourceFileTimeStamp = lastModifiedDate == null ? new Date(0).getTime() : lastModifiedDate.getTime();

                xmlFileName = saveMetaDataFile(stringWriter,
                        sourceFileTimeStamp, name);

            } catch (final IllegalArgumentException e) {
                // The IllegalArgumentException keeps its cause, while the IO failures keep only
                // their message.
                throw new DvtException("err_illegalargument", e.getMessage(), e);
            } catch (final FileNotFoundException e) {
                throw new DvtException("err_filenotfound", e.getMessage());
            } catch (final IOException e) {
                throw new DvtException("err_io", e.getMessage());
            }
        }

        metadataResult.setFileName(xmlFileName);
        metadataResult.setChecksum(checksum);

        return metadataResult;
    }

    final void writeCollageAttribute(@NonNull final String filePath,
                                     @Nullable final Uri uri,
                                     @NonNull final XmlSerializer xmlSerializer) throws IOException {
        if (FileMetadataXmlBuilder.isCollageImage(logger, dataStore, filePath, uri)) {
            logger.debug(LOG_TAG, "collage setting sys attr");
            xmlSerializer.startTag("", "clientAttribute");
            xmlSerializer.attribute("", "name",
                    "Meta-Type");
            xmlSerializer.text("Realtimes-Photo-Collage");
            xmlSerializer.endTag("", "clientAttribute");
        }
    }
}
