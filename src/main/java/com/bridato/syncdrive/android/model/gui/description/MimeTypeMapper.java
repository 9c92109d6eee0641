/*
 * Classifies files as songs, pictures, movies or documents from a MIME type or a file extension,
 * and maps extensions to MIME types. Fixed arrays filled in the constructor hold the picture and
 * movie extensions and the document and video MIME types. The extension-to-MIME map is built on
 * first use and the same instance is reused afterwards. The song and document extension lists come
 * from the configuration manager and are read once, on the first song or document extension check.
 * getMediaType ties these together by trying the MIME-type checks before any extension check.
 */
package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

import java.util.HashMap;

public final class MimeTypeMapper {

    /**
     * Exact MIME types matched by isVideoMimeType. This is a narrower set than the prefix test in
     * isVideoMimePrefix: 'video/mpeg' passes the prefix test but not this list.
     */
    private final String[] videoMimeTypes;

    /**
     * Matched ignoring case by isPictureExtension, so 'JPG' counts as a picture.
     */
    private final String[] pictureExtensions;

    /**
     * Matched ignoring case by isMovieExtension.
     */
    private final String[] movieExtensions;

    /**
     * Null until the first call of isSongExtension or isDocumentExtension fills it from the
     * configuration.
     */
    private String[] songExtensions;

    /**
     * Compared with case-sensitive equals, so an entry matches only the exact string a caller
     * passes.
     */
    private String[] documentMimeTypes;

    /**
     * Loaded together with songExtensions, on whichever extension check runs first.
     */
    private String[] documentExtensions;

    /**
     * Null until loadMimeTypeMap runs, so reads go through that method rather than through this
     * field.
     */
    private HashMap<String, String> mimeType;

    private boolean mimeMapLoaded;

    private boolean settingsLoaded;

    private final SncConfigManager configuration;

    /**
     * Stores only the configuration here; the configured extension lists are not read until the
     * first check needs them.
     */
    public MimeTypeMapper(SncConfigManager configuration) {
        this.videoMimeTypes = new String[]{"video/mp4","video/3gpp2", "video/3gpp"};
        this.pictureExtensions = new String[]{"jpeg","jpg","gif","png","bmp","heic","dng"};
        this.movieExtensions = new String[]{"mov", "mp4", "mpeg", "mpg", "wmv", "3gp", "flv", "asf", "3g2", "avi"};
        this.documentMimeTypes = new String[]{
                "text/comma-separated-values",
                "text/css",
                "text/csv",
                "text/html",
                "text/plain",
                "text/richtext",
                "text/rtf",
                "text/sgml",
                "text/tab-separated-values",
                "text/vnd.sun.j2me.app-descriptor",
                "text/x-setext",
                "text/xml",
                "application/excel",
                "application/msword",
                "application/octet-stream",
                "application/pdf",
                "application/zip",
                "application/rtf",
                "application/vnd.ms-excel xlc",
                "application/vnd.ms-powerpoint",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.oasis.opendocument.presentation",
                "application/vnd.oasis.opendocument.text",
                "application/vnd.oasis.opendocument.spreadsheet"};
        this.configuration = configuration;
    }

    /**
     * A later put with the same extension replaces the earlier value.
     */
    private void putMimeType(String ext, String mimeType) {
        this.mimeType.put(ext, mimeType);
    }

    /**
     * Builds the map once and returns the same instance on later calls. Keys are lower-case
     * extensions without a dot, and lookups are case-sensitive, so 'jpg' finds 'image/jpeg' but
     * 'JPG' finds nothing.
     */
    private HashMap<String, String> loadMimeTypeMap() {
        if (mimeMapLoaded) {
            return mimeType;
        }
        this.mimeType = new HashMap<>();
        // document
        putMimeType("pdf", "application/pdf");
        putMimeType("rar", "application/rar");
        putMimeType("rdf", "application/rdf+xml");
        putMimeType("rss", "application/rss+xml");
        putMimeType("zip", "application/zip");
        putMimeType("doc", "application/msword");
        putMimeType("dot", "application/msword");
        putMimeType("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        putMimeType("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        putMimeType("xls", "application/vnd.ms-excel");
        putMimeType("xlt", "application/vnd.ms-excel");
        putMimeType("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        putMimeType("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        putMimeType("ppt", "application/vnd.ms-powerpoint");
        putMimeType("pot", "application/vnd.ms-powerpoint");
        putMimeType("pps", "application/vnd.ms-powerpoint");
        putMimeType("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        putMimeType("odp","application/vnd.oasis.opendocument.presentation");
        putMimeType("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        putMimeType("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        putMimeType("ps", "application/postscript");
        putMimeType("xhtml", "application/xhtml+xml");
        // audio
        putMimeType("xmf", "audio/midi");
        putMimeType("mxmf", "audio/mobile-xmf");
        putMimeType("mpga", "audio/mpeg");
        putMimeType("mpega", "audio/mpeg");
        putMimeType("mp2", "audio/mpeg");
        putMimeType("mp3", "audio/mpeg");
        putMimeType("m4a", "audio/mpeg");
        putMimeType("wav", "audio/x-wav");
        // image
        putMimeType("bmp", "image/bmp");
        putMimeType("gif", "image/gif");
        putMimeType("jpeg", "image/jpeg");
        putMimeType("jpg", "image/jpeg");
        putMimeType("jpe", "image/jpeg");
        putMimeType("png", "image/png");
        putMimeType("heic", "image/heic");
        // text
        putMimeType("csv", "text/comma-separated-values");
        putMimeType("css", "text/css");
        putMimeType("htm", "text/html");
        putMimeType("html", "text/html");
        putMimeType("323", "text/h323");
        putMimeType("uls", "text/iuls");
        putMimeType("txt", "text/plain");
        putMimeType("asc", "text/plain");
        putMimeType("text", "text/plain");
        putMimeType("diff", "text/plain");
        putMimeType("po", "text/plain");
        putMimeType("rtx", "text/richtext");
        putMimeType("rtf", "text/rtf");
        putMimeType("phps", "text/text");
        putMimeType("tsv", "text/tab-separated-values");
        putMimeType("xml", "text/xml");
        putMimeType("cls", "text/x-tex");
        putMimeType("vcs", "text/x-vcalendar");
        putMimeType("vcf", "text/x-vcard");
        // video
        putMimeType("3g2", "video/3gpp2");
        putMimeType("dv", "video/dv");
        putMimeType("m4v", "video/m4v");
        putMimeType("mpeg", "video/mpeg");
        putMimeType("mpg", "video/mpeg");
        putMimeType("mpe", "video/mpeg");
        putMimeType("mp4", "video/mp4");
        putMimeType("wm", "video/x-ms-wm");
        putMimeType("wmv", "video/x-ms-wmv");
        putMimeType("wmx", "video/x-ms-wmx");
        putMimeType("wvx", "video/x-ms-wvx");
        putMimeType("avi", "video/x-msvideo");
        putMimeType("wpd", "application/wordperfect");
        putMimeType("wps", "application/vnd.ms-works");
        putMimeType("wpt", "application/octet-stream");
        // Set only after every entry is in place, so the early return above hands back the
        // complete map.
        mimeMapLoaded = true;
        return mimeType;
    }

    /**
     * Prefix test: any video subtype counts, so 'video/quicktime' is true here even though
     * isVideoMimeType rejects it.
     */
    public static boolean isVideoMimePrefix(final String mimeType) {
        if (mimeType == null) {
            return false;
        }
        if (mimeType.startsWith("video/")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefix test, so any image subtype, including ones absent from the map, counts as an image.
     */
    public static boolean isImageMimePrefix(final String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("image/");
    }

    /**
     * Returns null for an extension with no entry, including a null extension, because a HashMap
     * with no null key reports containsKey(null) as false.
     */
    public final String getMimeTypeForExtension(String extension) {
        if (!loadMimeTypeMap().containsKey(extension)) {
            return null;
        }
        return loadMimeTypeMap().get(extension);
    }

    /**
     * Matching ignores case, so 'MP3' matches a configured 'mp3'.
     */
    public final boolean isSongExtension(final String extension) {
        if (extension == null) {
            return false;
        }
        // Loads both configured lists at once, as isDocumentExtension also does, so whichever
        // check runs first fills both and the other skips the load.
        if (!settingsLoaded) {
            this.songExtensions = configuration.getAudioExtensions();
            this.documentExtensions = configuration.getDocumentExtensions();
            settingsLoaded = true;
        }
        for (final String ext : songExtensions) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value with parameters, such as 'text/plain; charset=utf-8', does not match the bare
     * 'text/plain' entry.
     */
    public final boolean isDocumentMimeType(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        for (final String doc: documentMimeTypes) {
            if (mimeType.equals(doc)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDocumentExtension(final String extension) {
        if (extension == null) {
            return false;
        }
        if (!settingsLoaded) {
            this.songExtensions = configuration.getAudioExtensions();
            this.documentExtensions = configuration.getDocumentExtensions();
            settingsLoaded = true;
        }
        for (final String ext : documentExtensions) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPictureExtension(final String extension) {
        if (extension == null) {
            return false;
        }
        for (final String ext : pictureExtensions) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMovieExtension(final String extension) {
        if (extension == null) {
            return false;
        }
        for (final String ext : movieExtensions) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the listed types count: 'video/mp4' is true, but 'video/x-msvideo' from the extension
     * map is false.
     */
    public final boolean isVideoMimeType(final String mimeType) {
        if (mimeType == null) {
            return false;
        }
        for (final String ext : videoMimeTypes) {
            if (mimeType.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 'SONG', 'PICTURE', 'MOVIE', 'DOCUMENT' or null. MIME-type checks win over extension
     * checks, so mimeType 'image/png' with extension 'mp3' gives 'PICTURE'. Extensions are tried
     * only when no MIME check matches, in the order song, picture, movie, document.
     */
    public final String getMediaType(final String mimeType, final String extension) {
        // 'application/ogg' is counted as audio alongside the audio/ prefix.
        if ((mimeType != null) && (mimeType.startsWith("audio/") || "application/ogg".equals(mimeType))) {
            return "SONG";
        }
        if ((mimeType != null) && mimeType.startsWith("image/")) {
            return "PICTURE";
        }
        if (isVideoMimePrefix(mimeType)) {
            return "MOVIE";
        }
        // isDocumentMimeType returns false for null, so a missing MIME type falls through to the
        // extension checks.
        if (isDocumentMimeType(mimeType)) {
            return "DOCUMENT";
        }
        if (isSongExtension(extension)) {
            return "SONG";
        }
        if (isPictureExtension(extension)) {
            return "PICTURE";
        }
        if (isMovieExtension(extension)) {
            return "MOVIE";
        }
        if (isDocumentExtension(extension)) {
            return "DOCUMENT";
        }
        // Reached when neither the MIME type nor the extension matches any category, including
        // when both are null.
        return null;
    }
}
