/*
 * Serializes a list of file nodes into an XML document, stores it in the upload cache directory
 * and returns the file's path. generateMetaData builds the whole document in a StringWriter,
 * taking every tag name and the namespace from SncConfigManager, then passes the text to
 * writeMetaDataToFile. That method names the file from the identifier and time of day and writes
 * it through the tracked stream factory. On an IOException it asks DataStorage to fall back and
 * tries once more; failures reach callers as ModelException codes.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util;

import android.util.Xml;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Time;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public final class MetaDataXmlWriter {
    private final DataStorage settings;
    private final Logger2 logger;
    private final TrackedFileOutputStreamFactory fileCreator;

    public MetaDataXmlWriter(DataStorage dataStorage, Logger2 logger2, TrackedFileOutputStreamFactory trackedFileOutputStreamFactory) {
        this.settings = dataStorage;
        this.logger = logger2;
        this.fileCreator = trackedFileOutputStreamFactory;
    }

    private static String buildFileName(String uniqueIdentifier, Time t, String cacheDirPath) {
        // cacheDirPath is concatenated directly, so it must end with a separator. Fields are not
        // zero-padded: "/c/up/" with "abc" at 14:05:09 gives "/c/up/abc_14_5_9.xml". The date is
        // dropped, so the name depends only on the identifier and the time of day in the default
        // time zone.
        return cacheDirPath + uniqueIdentifier + "_" + t.getHours() + "_" + t.getMinutes() + "_" + t.getSeconds() + ".xml";
    }

    private static void writeChecksumTag(SncConfigManager sncConfigManager, String str, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag("", sncConfigManager.getChecksumTag());
        xmlSerializer.text(str);
        xmlSerializer.endTag("", sncConfigManager.getChecksumTag());
    }

    private static void writeNameTag(SncConfigManager sncConfigManager, String str, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag("", sncConfigManager.getNameTag());
        xmlSerializer.text(str);
        xmlSerializer.endTag("", sncConfigManager.getNameTag());
    }

    private static void writeSizeTag(SncConfigManager sncConfigManager, long size, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag("", sncConfigManager.getSizeTag());
        xmlSerializer.text(String.valueOf(size));
        xmlSerializer.endTag("", sncConfigManager.getSizeTag());
    }

    private static void writePathTag(SncConfigManager sncConfigManager, String str, XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag("", sncConfigManager.getParentPathTag());
        xmlSerializer.text(str);
        xmlSerializer.endTag("", sncConfigManager.getParentPathTag());
    }


    private String writeMetaDataToFile(StringWriter sw, long time, String uniqueIdentifier) throws ModelException {
        // The timestamp is converted once here and reused for the retry, so both attempts put the
        // same time of day in the file name.
        Time t = new Time(new Date(time).getTime());
        String cacheDirPath = this.settings.getUploadCacheDir();
        // Creates the cache directory and any missing parents before the stream is opened.
        new File(cacheDirPath).mkdirs();
        String xmlFileName = buildFileName(uniqueIdentifier, t, cacheDirPath);
        this.logger.d("b", "generateMetaData xmlFileName: %s", xmlFileName);
        TrackedFileOutputStream oStream = null;
        try {
            oStream = this.fileCreator.create(xmlFileName);
            // getBytes() uses the platform default charset, which is UTF-8 on Android and matches
            // the encoding declared in the XML prolog.
            oStream.write(sw.toString().getBytes());
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            this.logger.d("b", "writeMetaDataToFile - first IOException: %s", e);
            // Releases a stream that was opened before the failure; oStream is still null if
            // create itself threw.
            IoUtils.closeQuietly(oStream);
            // Switch storage and retry the write once.
            this.settings.storageFallBack(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
            // Rebuilt from the cache directory read after the fallback, so the retry targets
            // the new storage location.
            cacheDirPath = this.settings.getUploadCacheDir();
            new File(cacheDirPath).mkdirs();
            xmlFileName = buildFileName(uniqueIdentifier, t, cacheDirPath);
            this.logger.d("b", "generateMetaData xmlFileName after fallback: %s", xmlFileName);
            try {
                oStream = this.fileCreator.create(xmlFileName);
                oStream.write(sw.toString().getBytes());
                oStream.flush();
                oStream.close();
            } catch (IOException e1) {
                this.logger.d("b", "writeMetaDataToFile - second IOException: %s", e1);
                this.logger.d("b", "throwing ModelException");
                // Only the second failure escapes. Its message is kept, but the exception is not
                // attached as a cause.
                throw new ModelException("err_io", e1.getMessage());
            } finally {
                IoUtils.closeQuietly(oStream);
            }
        }
        // This is the path of whichever attempt succeeded: the original location or the one after
        // fallback.
        return xmlFileName;
    }


    /**
     * uniqueIdentifier only names the file. Config must supply every tag name, and each FileNode
     * must have a parent path, because getParentPath().getPath() is called on it.
     */
    public final String generateMetaData(Files files, SncConfigManager config, String uniqueIdentifier) throws ModelException {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();
            serializer.setOutput(stringWriter);
            serializer.startDocument("UTF-8", Boolean.TRUE);
            serializer.startTag("", config.getFilesPath());
            serializer.attribute("", config.getXmlnsAttribute(), config.getDvNamespace());
            // An empty file list still produces a document that holds only the root element and
            // its namespace attribute.
            for (int i = 0; i < files.getFileList().size(); i++) {
                FileNode file = files.getFileList().get(i);
                // Per file, the child order is name, parent path, size, checksum, then content
                // token.
                serializer.startTag("", config.getFileTag());
                writeNameTag(config, file.getName(), serializer);
                writePathTag(config, file.getParentPath().getPath(), serializer);
                writeSizeTag(config, file.getSize(), serializer);
                writeChecksumTag(config, file.getChecksum(), serializer);
                serializer.startTag("", config.getContentTokenTag());
                serializer.text(file.getContentToken());
                serializer.endTag("", config.getContentTokenTag());
                serializer.endTag("", config.getFileTag());
            }
            serializer.endTag("", config.getFilesPath());
            serializer.endDocument();
            // endDocument must run before this call, because the text is read from the
            // StringWriter in one piece.
            return writeMetaDataToFile(stringWriter, System.currentTimeMillis(), uniqueIdentifier);
        } catch (IllegalArgumentException e) {
            throw new ModelException("err_illegalargument", e.getMessage(), e);
        } catch (FileNotFoundException e2) {
            throw new ModelException("err_filenotfound", e2.getMessage());
        } catch (IOException e3) {
            throw new ModelException("err_io", e3.getMessage());
        }
    }
}
