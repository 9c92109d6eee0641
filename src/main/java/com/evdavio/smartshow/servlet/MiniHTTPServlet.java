package com.evdavio.smartshow.servlet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * The slideshow's local HTTP server. The page asks it for the theme list, theme scripts and theme
 * assets (through ThemeManager), and for the slideshow's media: local files, which it serves
 * directly (images scaled down to the display size), and remote URLs, which it fetches once and
 * keeps in the disk LRU cache.
 *
 * Local server paths:
 * <ul>
 * <li>/smartshow/VERSION/themes (optional query refresh=true, offline=true): the theme list</li>
 * <li>/smartshow/VERSION/themes/THEME.js: a theme's script</li>
 * <li>/smartshow/VERSION/themes/THEME/PATH: an asset of a theme</li>
 * <li>/file/PATH, /http/HOST/PATH, /https/HOST/PATH, /remote/HOST/PATH: a resource URL as
 * getServerUrl maps it (/remote stands for a protocol-agnostic "//HOST/PATH")</li>
 * </ul>
 */
public class MiniHTTPServlet extends NanoHTTPD {
    private static final String TAG = MiniHTTPServlet.class.getSimpleName();
    private static final String HOST = "localhost";

    private static final String FILE_PREFIX = "file";
    private static final String HTTP_PREFIX = "http";
    private static final String HTTPS_PREFIX = "https";
    private static final String REMOTE_PREFIX = "remote";
    private static final String SMARTSHOW_PREFIX = "smartshow";

    /**
     * A local server URL, protocol-agnostic or not: group 1 is the path after the port, without
     * its leading slash.
     */
    private static final Pattern LOCAL_URL = Pattern.compile("^(?:https?:)?//" + HOST + ":[0-9]{1,5}/(.*)$");
    private static final Pattern RANGE = Pattern.compile("^bytes=([0-9]*)-([0-9]*)$");

    private final Context context;
    private final HTTPAssetResolver remoteResolver;

    public MiniHTTPServlet(Context context, int port) {
        super(HOST, port);
        this.context = context;
        this.remoteResolver = new HTTPAssetResolver(context);
        ThemeManager themeManager = ThemeManager.getInstance(context);
        themeManager.setAssetResolver(this.remoteResolver);
    }

    /**
     * Maps a local server URL back to the resource URL it stands for; anything else is returned
     * unchanged. For example "http://localhost:8080/file/sdcard/a%20b.jpg" gives "/sdcard/a b.jpg".
     */
    public static String getResourceUrlFromLocal(String resourceLocation) {
        if (resourceLocation == null) {
            return null;
        }
        Matcher matcher = LOCAL_URL.matcher(resourceLocation);
        if (!matcher.matches()) {
            return resourceLocation;
        }
        String path = matcher.group(1);
        int slash = path.indexOf('/');
        if (slash < 0) {
            return resourceLocation;
        }
        String prefix = path.substring(0, slash);
        String rest = decodeSegments(path.substring(slash + 1));
        if (FILE_PREFIX.equals(prefix)) {
            return "/" + rest;
        }
        if (HTTP_PREFIX.equals(prefix) || HTTPS_PREFIX.equals(prefix)) {
            return prefix + "://" + rest;
        }
        if (REMOTE_PREFIX.equals(prefix)) {
            return "//" + rest;
        }
        return resourceLocation;
    }

    /**
     * The local server URL for a resource URL; an empty URL gives the server's origin
     * ("http://localhost:PORT"). A URL that is already local is returned unchanged.
     */
    public String getServerUrl(String startUrl) {
        String origin = "http://" + HOST + ":" + getListeningPort();
        if (startUrl == null || startUrl.isEmpty()) {
            return origin;
        }
        if (LOCAL_URL.matcher(startUrl).matches()) {
            return startUrl;
        }
        String prefix;
        String rest;
        if (startUrl.startsWith("https://")) {
            prefix = HTTPS_PREFIX;
            rest = startUrl.substring("https://".length());
        } else if (startUrl.startsWith("http://")) {
            prefix = HTTP_PREFIX;
            rest = startUrl.substring("http://".length());
        } else if (startUrl.startsWith("//")) {
            prefix = REMOTE_PREFIX;
            rest = startUrl.substring(2);
        } else {
            prefix = FILE_PREFIX;
            rest = startUrl.startsWith("/") ? startUrl.substring(1) : startUrl;
        }
        return origin + "/" + prefix + "/" + encodeSegments(rest);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // NanoHTTPD has already percent-decoded the URI once, which undoes encodeSegments.
        String uri = session.getUri();
        String path = uri.startsWith("/") ? uri.substring(1) : uri;
        int slash = path.indexOf('/');
        if (slash < 0) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + uri);
        }
        String prefix = path.substring(0, slash);
        String rest = path.substring(slash + 1);
        try {
            if (SMARTSHOW_PREFIX.equals(prefix)) {
                return serveTheme(session, rest);
            }
            if (FILE_PREFIX.equals(prefix)) {
                return serveFile(session, "/" + rest);
            }
            if (HTTP_PREFIX.equals(prefix) || HTTPS_PREFIX.equals(prefix)) {
                return serveRemote(prefix + "://" + rest);
            }
            if (REMOTE_PREFIX.equals(prefix)) {
                // A protocol-agnostic URL is fetched over https.
                return serveRemote(HTTPS_PREFIX + "://" + rest);
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + uri);
        }
        catch(AssetResolver.AssetResolutionException e) {
            Log.w(TAG, "Could not resolve " + uri, e);
            Response.Status status = Response.Status.lookup(e.getCode());
            return newFixedLengthResponse(status != null ? status : Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT,
                    String.valueOf(e.getMessage()));
        }
        catch(Exception e) {
            Log.e(TAG, "Could not serve " + uri, e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /**
     * rest is "VERSION/themes", "VERSION/themes/THEME.js" or "VERSION/themes/THEME/PATH".
     */
    private Response serveTheme(IHTTPSession session, String rest) throws Exception {
        String[] parts = rest.split("/", 4);
        if (parts.length < 2 || !"themes".equals(parts[1])) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + rest);
        }
        String version = parts[0];
        ThemeManager themeManager = ThemeManager.getInstance(context);
        if (parts.length == 2 || parts[2].isEmpty()) {
            boolean refresh = isParameterTrue(session, "refresh");
            boolean offline = isParameterTrue(session, "offline");
            return noCache(newChunkedResponse(Response.Status.OK, "application/json",
                    themeManager.getCachedThemeList(context, version, refresh, offline)));
        }
        if (parts.length == 3) {
            String theme = parts[2].endsWith(".js") ? parts[2].substring(0, parts[2].length() - 3) : parts[2];
            return noCache(newChunkedResponse(Response.Status.OK, "application/javascript",
                    themeManager.getCachedTheme(context, version, theme)));
        }
        String assetPath = parts[3];
        return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(assetPath),
                themeManager.getCachedAsset(context, version, parts[2], assetPath));
    }

    private static boolean isParameterTrue(IHTTPSession session, String name) {
        Map<String, List<String>> params = session.getParameters();
        List<String> values = params == null ? null : params.get(name);
        return values != null && !values.isEmpty() && Boolean.parseBoolean(values.get(0));
    }

    private static Response noCache(Response response) {
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }

    /**
     * Images are scaled down to the display size; anything else (video, audio) is sent as it is,
     * honouring a single byte range so the page can seek.
     */
    private Response serveFile(IHTTPSession session, String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.isFile() || !file.canRead()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + filePath);
        }
        String mime = getMimeTypeForFile(filePath);
        if (mime != null && mime.startsWith("image/") && !mime.equals("image/gif")) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            try {
                ImageResizer.ResizeResult resized = ImageResizer.getResizedImage(filePath,
                        Math.max(metrics.widthPixels, metrics.heightPixels),
                        Math.min(metrics.widthPixels, metrics.heightPixels));
                return newFixedLengthResponse(Response.Status.OK, resized.contentType, resized.inputStream,
                        resized.contentLength);
            }
            catch(Exception e) {
                Log.w(TAG, "Could not resize " + filePath + ", sending it as it is", e);
            }
        }

        long length = file.length();
        String range = session.getHeaders().get("range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher != null && matcher.matches()) {
            long start;
            long end;
            if (matcher.group(1).isEmpty()) {
                // "bytes=-N" asks for the last N bytes.
                long suffix = matcher.group(2).isEmpty() ? 0 : Long.parseLong(matcher.group(2));
                start = Math.max(0, length - suffix);
                end = length - 1;
            } else {
                start = Long.parseLong(matcher.group(1));
                end = matcher.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(matcher.group(2)), length - 1);
            }
            if (start >= length || start > end) {
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
            FileInputStream in = new FileInputStream(file);
            long skipped = 0;
            while (skipped < start) {
                long s = in.skip(start - skipped);
                if (s <= 0) {
                    break;
                }
                skipped += s;
            }
            Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
        Response response = newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), length);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    /**
     * A cached copy is served from disk; otherwise the resource is fetched and written to the
     * cache as it is sent (CachingStream commits the entry when the stream is closed after a full
     * read).
     */
    private Response serveRemote(String url) throws Exception {
        SharalikeDiskLruCache cache = SharalikeDiskLruCache.getInstance(context);
        String mime = getMimeTypeForFile(stripQuery(url));
        String cachedPath = null;
        try {
            // Null when nothing is cached under the URL.
            cachedPath = cache.getCacheFilePath(url);
        }
        catch(IOException e) {
            Log.e(TAG, "Could not access cache snapshot", e);
        }
        if (cachedPath != null) {
            File cached = new File(cachedPath);
            if (cached.isFile()) {
                return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(cached), cached.length());
            }
        }
        InputStream source = remoteResolver.getAsset(url);
        DiskLruCache.Editor editor = null;
        String key = cache.calculateKey(url);
        if (key != null) {
            try {
                editor = cache.getEditor(key);
            }
            catch(IOException e) {
                Log.w(TAG, "No cache editor for " + url, e);
            }
        }
        CachingStream stream = new CachingStream(source, editor);
        // An extension that says nothing yields the type guessed from the stream's first bytes.
        if ("application/octet-stream".equals(mime) && stream.getContentType() != null) {
            mime = stream.getContentType();
        }
        return newChunkedResponse(Response.Status.OK, mime, stream);
    }

    private static String stripQuery(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    /**
     * Percent-encodes each path segment (a query or fragment included), so the server's single
     * decoding gives back the original text exactly.
     */
    private static String encodeSegments(String path) {
        StringBuilder sb = new StringBuilder();
        String[] segments = path.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
            }
            catch(UnsupportedEncodingException e) {
                sb.append(segments[i]);
            }
        }
        return sb.toString();
    }

    private static String decodeSegments(String path) {
        StringBuilder sb = new StringBuilder();
        String[] segments = path.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                sb.append(URLDecoder.decode(segments[i], "UTF-8"));
            }
            catch(Exception e) {
                sb.append(segments[i]);
            }
        }
        return sb.toString();
    }
}
