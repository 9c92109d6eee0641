package com.evdavio.smartshow.servlet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evdavio.smartshow.R;
import com.evdavio.smartshow.data.Theme;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public class ThemeManager {
    @SuppressWarnings("unused")
    private final static String TAG = ThemeManager.class.getSimpleName();
    // One minute, the minimum gap between successful forced refreshes.
    private static final long MIN_FORCE_REFRESH_INTERVAL = 1000 * 60;
    private static final String PREF_FILE = "avclssw";
    private static final String PREF_KEY_THEME_DATA = "themes_data";
    private static final String LAST_HARD_THEMES_REFRESH_KEY = "last_hard_themes_refresh";
    private static final long DEFAULT_HARD_REFRESH_INTERVAL = 24 * 60 * 60 * 1000;

    private long HARD_REFRESH_INTERVAL = DEFAULT_HARD_REFRESH_INTERVAL;
    private String defaultThemeId = "";
    private String lastResortThemesList = "";
    private String integratedAssetBasePath = "";

    /* Provides a singleton for the application.
     */
    private static ThemeManager instance = null;

    /* This key-value pair really does need to start out null!
     */
    private AssetResolver assetResolver = null;

    /* The default staleness interval */
    static final long DEFAULT_STALE_INTERVAL = 24 * 60 * 60 * 1000;

    /* This is true when a theme check should be done */
    private boolean stale = true;

    /* This is reset each time the stale flag is reset */
    private long lastStaleCheck = 0;

    /* This represents the "throttling threshold', the minimum
     * interval between two settings of the stale flag.
     */
    private long staleThrottleInterval = DEFAULT_STALE_INTERVAL;

    /* A list of available theme data */
    private Map<String, ThemeMetaData> themeData = new HashMap<>();

    /* The most recently updated theme asset reference. */
    private String mostRecentTheme = "";

    /* The list of assets registered with the most recently updated theme.  Used
     * to verify that a theme and all its dependencies are downloaded before
     * marking it playable.
     */
    private List<String> mrtAssets = new ArrayList<>();

    /* The most recent know version reference. */
    private String mostRecentVersion = "";

    /* The set of theme IDs have been integrated for fallback support
     */
    private SortedSet<String> integratedThemeIds = new TreeSet<>();

    /* The full list of assets known to be packaged with the application */
    private Set<String> integratedAssets = new HashSet<>();

    /* The most recent known version, expressed as an array */
    private int[] versionNumeric = new int[3];

    /* The local file offlineAssetDir for cached assets */
    private File offlineAssetDir;

    private volatile Theme[] availableThemes = null;

    private String locale;
    private volatile Long lastHardThemesRefresh;
    private volatile Long lastForceThemesRefresh;

    private ThemeManager(Context context) {

        // Read the theme list recheck interval from the manifest metadata.
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest value is an int number of milliseconds. The one-day default
            // (86,400,000) fits, but intervals beyond about 24.8 days do not.
            HARD_REFRESH_INTERVAL =
                    ai.metaData.getInt("com.evdavio.smartshow.servlet.theme_list_recheck_interval",
                        (int)DEFAULT_HARD_REFRESH_INTERVAL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /* Initialize my offlineAssetDir for cached assets */
        offlineAssetDir = new File(context.getFilesDir(), "smartshow_core");

        /* Load the theme data from storage */
        loadThemeData(context);

        /* Look for a prior cached version */
        String files[] = offlineAssetDir.list();
        if (files != null) {
            for (String s : files) {
                String ver[] = s.split("\\.");
                if (ver.length >= 2) {
                    int major = Integer.parseInt(ver[0]);
                    int minor = Integer.parseInt(ver[1]);
                    // Keeps the highest major.minor found among the cache directory names; on
                    // equal versions the later name wins because of the >=. A name like "3.1"
                    // gives major 3, minor 1. A name whose first two dot-separated parts are not
                    // integers throws NumberFormatException out of the constructor.
                    if (mostRecentVersion.isEmpty() || major > versionNumeric[0]
                            || major == versionNumeric[0] && minor >= versionNumeric[1]) {
                        mostRecentVersion = s;
                        versionNumeric[0] = major;
                        versionNumeric[1] = minor;
                    }
                } // Ignore names without a version separator
            }
        }

        loadLastHardRefreshTimestamp(context);
    }

    private static class ThemeMetaData {
        /* If this theme is available offline */
        boolean offline = false;

        /* Current storage used by this theme */
        long storageSize = 0;

        /* The most recent update to this theme */
        long lastAccessed = System.currentTimeMillis();

        /* The associated ThemeVersion */
        String themeVersion;

        /**
         * The record format is "offline,lastAccessed,storageSize,themeVersion", as written by
         * serialize(). For example "1,1700,2048,1.2.0" gives offline, accessed at 1700, 2048
         * bytes, version 1.2.0. Records with more than four fields keep their defaults; records
         * with fewer than four throw ArrayIndexOutOfBoundsException.
         */
        ThemeMetaData deserialize(String s) {
            String rec[] = s.split(",");
            if (rec.length > 4)
                return this;
            offline = rec[0].equals("1");
            lastAccessed = Long.parseLong(rec[1]);
            storageSize = Long.parseLong(rec[2]);
            themeVersion = rec[3];
            return this;
        }

        @SuppressWarnings("unused")
        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Last Accessed: ");
            sb.append(lastAccessed);
            sb.append(", Storage Size: ");
            sb.append(storageSize);
            if (offline) {
                sb.append(", Available Offline");
            } else {
                sb.append(", ThemeVersion: ");
                sb.append(themeVersion);
            }
            return sb.toString();
        }

        /**
         * The output must stay parseable by deserialize() and by loadThemeData(). A themeVersion
         * that contains ',' , ':' or ';' would corrupt the stored set.
         */
        String serialize() {
            StringBuilder sb = new StringBuilder();
            sb.append(offline ? "1" : "0");
            sb.append(",");
            sb.append(lastAccessed);
            sb.append(",");
            sb.append(storageSize);
            sb.append(",");
            sb.append(themeVersion);
            return sb.toString();
        }

        /* Default allocator, flag as unavaiable */
        @SuppressWarnings("BooleanMethodIsAlwaysInverted")
        ThemeMetaData() {
        }
    }

    public interface ThemesRefreshListener {
        void onThemesRefreshError();
        void onThemesRefreshed(Theme[] themes);
    }

    /**
     * Recursive directory/file deletion.  Stops at the first failure.
     *
     * @param fileOrDirectory the directory to delete
     * @return true if all successful
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        boolean res = true;
        if (fileOrDirectory.isDirectory()) {
            // listFiles() returns null on an I/O error, which throws NullPointerException here.
            // Once one child fails, the rest are skipped because of the short-circuit &&.
            for (File child : fileOrDirectory.listFiles()) {
                res = res && deleteRecursive(child);
            }
        }
        return res && fileOrDirectory.delete();
    }

    /**
     * Force refresh requests are not allowed more frequently than the minimum interval.
     *
     * @return true if allowed, false otherwise
     */
    private boolean forceRefreshAllowed() {
        if (lastForceThemesRefresh == null) {
            return true;
        }

        // Always true until a forced refresh has succeeded.
        return System.currentTimeMillis() - lastForceThemesRefresh >= MIN_FORCE_REFRESH_INTERVAL;
    }

    /* Returns the configured path to an asset
     */
    private String getCachePath(String[] vec) {
        StringBuilder sb = new StringBuilder(offlineAssetDir.getAbsolutePath());
        for (String s: vec) {
            if (!s.isEmpty()) {
                sb.append("/");
                sb.append(s);
            }
        }
        String path = sb.toString();
        try {
            // Canonical paths resolve ".." and links, so a theme ID or path segment cannot point
            // outside offlineAssetDir. Empty segments are skipped, so {"3.1", ""} maps to the
            // version directory itself.
            String base = offlineAssetDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                throw new IllegalArgumentException("Cache path outside of asset directory: " + path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not resolve cache path " + path, e);
        }
        return path;
    }

    /* Get a cached item as an input stream
     */
    private InputStream getCachedResult(Context context, String path) {
        File inFile = new File(path);
        // An empty file counts as not cached, so an interrupted write is fetched again.
        if (!inFile.exists() || inFile.length() <= 0)
            return null;
        try {
            return new FileInputStream(inFile);
        } catch (FileNotFoundException e) {
            Log.w(TAG, "Cached file exists but not found?", e);
            return null;
        }
    }

    /* Gets the ThemeManager singleton
     */
    public static ThemeManager getInstance(Context context) {
        // This is not synchronized, so the first call must come from a single thread. The Context
        // is used only during construction.
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private Theme getThemeForID(String themeId) {
        if (availableThemes == null) {
            return null;
        }
        for (Theme theme : availableThemes) {
            if (theme.getId().equals(themeId))
                return theme;
        }
        return null;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected());
    }

    private void listAllAssetFiles(Context context, Set<String> assets, String s) {
        try {
            String assetList[] = context.getAssets().list(s);
            // An empty or missing listing is taken to be a file, so a leaf path is recorded; empty
            // directories end up recorded as files too.
            if (assetList != null && assetList.length > 0) {
                for (String file : assetList) {
                    listAllAssetFiles(context, assets, s + "/" + file);
                }
            } else {
                assets.add(s);
            }
        } catch (IOException e) {
            // Eat it!
        }
    }

    /* Load the last hard refresh timestamp if available.
     */
    private void loadLastHardRefreshTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // A stored 0 is treated as never refreshed, so the next theme list request goes online.
        lastHardThemesRefresh = prefs.getLong(LAST_HARD_THEMES_REFRESH_KEY, 0);
        if (lastHardThemesRefresh == 0) {
            lastHardThemesRefresh = null;
        }
    }

    /* Load the serialized theme meta data from preferences
     */
    private void loadThemeData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String dataSet = prefs.getString(PREF_KEY_THEME_DATA, "");
        if (dataSet.length() > 0) {
            // Entries are "themeId:record" joined by ';'. Entries that do not split into exactly
            // two parts on ':' are skipped.
            String set[] = dataSet.split(";");
            for (String s : set) {
                String rec[] = s.split(":");
                if (rec.length == 2) {
                    themeData.put(rec[0], new ThemeMetaData().deserialize(rec[1]));
                }
            }
        }
    }

    /* Test if a hard refresh of the theme list is necessary.
     */
    private boolean needHardRefresh() {
        if (lastHardThemesRefresh == null) {
            return true;
        }

        return System.currentTimeMillis() - lastHardThemesRefresh > HARD_REFRESH_INTERVAL;
    }

    /* Registers a new asset with the given theme
     */
    private void registerAsset(Context context, String version, String theme, String themeVersion,
                               String path) {
        registerTheme(context, version, theme, themeVersion, false);
        mrtAssets.add(path);
    }

    /* Resets all cached versions for a new most recent version
     */
    private void resetForNewVersion(Context context, String version) {
        mostRecentVersion = version;
        themeData.clear();
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                .remove(PREF_KEY_THEME_DATA).apply();
        sweep(context);
    }

    /* Saves the last hard refresh timestamp.
     */
    private void saveLastHardRefreshTimestamp(Context context) {
        // A null timestamp removes the key, which loads back as null through the 0 default.
        if (lastHardThemesRefresh == null) {
            context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                    .edit().remove(LAST_HARD_THEMES_REFRESH_KEY).apply();
        } else {
            context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                    .edit().putLong(LAST_HARD_THEMES_REFRESH_KEY, lastHardThemesRefresh).apply();
        }
    }

    /**
     * Scans the integrated asset themes directory and builds a fallback theme
     * list from the bundled theme scripts.
     */
    private void scanIntegratedThemes(Context context) {
        integratedThemeIds.clear();
        // null rather than empty marks "no fallback list"; both are checked before use.
        lastResortThemesList = null;
        if (integratedAssetBasePath == null || integratedAssetBasePath.isEmpty())
            return;
        try {
            String assets[] = context.getAssets().list(integratedAssetBasePath + "/themes");
            if (assets != null && assets.length > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                boolean first = true;
                for (String asset : assets) {
                    if (asset.endsWith(".js")) {
                        if (!first)
                            sb.append(",");
                        first = false;
                        // The ID is the file name without ".js". It is put into the JSON
                        // unescaped, so names containing quotes break parsing.
                        String id = asset.substring(0, asset.lastIndexOf("."));
                        String value =
                                "{\"idx\":\"%s\",\"admin\":false,\"premium\":false,"+
                                        "\"inactive\":false,\"name\":\"%s\",\"path\":\"%s.js\", "+
                                        "\"version\":\"1.0.0\",\"engineVersion\":\"3.0.0\", "+
                                        "\"versionList\":[\"1.0.0\"]}";
                        sb.append(String.format(value, id, id, id));
                        integratedThemeIds.add(id);
                    }
                }
                sb.append("]");
                lastResortThemesList = sb.toString();
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not access integrated asset theme directory", e);
        }
    }

    private void updateThemeMetadata(Context context, boolean save, String theme,
                                     String themeVersion, Long accessed, Long storage, Boolean offline) {
        // Integrated themes never get stored metadata; they are always reported as offline and
        // playable from the integrated set.
        if (integratedThemeIds.contains(theme))
            return;

        ThemeMetaData tmd;
        if (themeData.containsKey(theme)) {
            tmd = themeData.get(theme);
        } else {
            tmd = new ThemeMetaData();
        }
        if (accessed != null)
            tmd.lastAccessed = accessed;
        if (storage != null)
            tmd.storageSize = storage;
        if (offline != null)
            tmd.offline = offline;
        tmd.themeVersion = themeVersion;
        themeData.put(theme, tmd);
        if (save) {
            writeThemeDataPrefs(context);
        }
    }

    /**
     * Tests whether a version and the most recently known version in disk cache are identical.
     *
     * @param version the version to compare
     * @return true if the versions match
     */
    private boolean versionMatchMostRecent(String version) {
        return mostRecentVersion == null || mostRecentVersion.isEmpty()
                || version.equals(mostRecentVersion);
    }

    private void writeThemeDataPrefs(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ThemeMetaData> i : themeData.entrySet()) {
            sb.append(i.getKey());
            sb.append(":");
            sb.append(i.getValue().serialize());
            sb.append(";");
        }
        // This drops the trailing ';'. If themeData is empty the builder is empty and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString(PREF_KEY_THEME_DATA, sb.toString()).apply();
    }

    /* Removes a theme from local storage
     */
    public boolean deleteTheme(Context context, String version, String theme) {
        String[] fullName = new String[]{version, theme};
        String outFilePath = getCachePath(fullName);
        ThemeMetaData tmd = themeData.get(theme);
        File child = new File(outFilePath);
        if (!child.exists())
            return true;
        boolean ret = deleteRecursive(child);
        // Deleting a theme with no metadata only removes files. Otherwise its size is reset to 0
        // and it is no longer offline.
        if (ret && tmd != null) {
            updateThemeMetadata(context, true, theme, tmd.themeVersion,
                    null, 0L, false);
        } else if (!ret) {
            Log.w(TAG, "Could not delete theme " + version + " " + theme);
        }
        return ret;
    }

    /* Removes a theme of the most recent version from local storage
     */
    public boolean deleteTheme(Context context, String theme) {
        return deleteTheme(context, mostRecentVersion, theme);
    }

    InputStream getCachedAsset(Context context, String version, String theme, String path)
            throws AssetResolver.AssetResolutionException {
        // Any path ending in this name is served from the bundled raw resource, without caching or
        // registering the asset.
        if (path.endsWith("image-404.png")) {
            return context.getResources().openRawResource(R.raw.smartshow_image_404);
        }

        Theme themePDO = getThemeForID(theme);

        String themeVersion;
        if (themeData.containsKey(theme)) {
            themeVersion = themeData.get(theme).themeVersion;
        } else {
            // themePDO is null when the theme is not in availableThemes, so this line and the
            // fetch below throw NullPointerException for an unknown theme with no stored metadata.
            themeVersion = themePDO.getVersion();
        }

        // Registration happens before the cache lookup, so every requested asset joins mrtAssets,
        // which markPlayable later checks.
        registerAsset(context, version, theme, themeVersion, path);

        // '/' in the asset path becomes '_', so nested assets sit flat in one directory per theme
        // version. For example "img/a.png" is stored as "img_a.png".
        String[] fullName = new String[]{ version, theme, themeVersion,
                path.replaceAll("/", "_") };

        String outFilePath = getCachePath(fullName);

        /* Return if cached! */
        InputStream ais = getCachedResult(context, outFilePath);
        if (ais != null)
            return ais;

        try {
            InputStream result =
                    assetResolver.getAsset(themePDO.getBasePath() + path);
            // The resolver's stream is wrapped so that reading it also writes the cache file.
            return new CachingStream(result, new File(outFilePath));
        } catch (AssetResolver.AssetResolutionException e) {
            ais = getIntegratedAsset(context, path);
            if (ais == null) {
                throw e;
            }
            return ais;
        }
    }

    InputStream getCachedTheme(Context context, String version, String theme)
            throws AssetResolver.AssetResolutionException {
        String outFilePath = null;
        Theme themePDO = getThemeForID(theme);
        int idx = themePDO.getVersionList().indexOf(themePDO.getVersion());
        if (idx < 0) {
            idx = 0;
        }

        InputStream ais = null;
        String ver = null;

        // The search starts at the current version's index and walks toward later entries in the
        // version list. A version that is not listed (index -1) restarts the search at index 0.
        for (; idx < themePDO.getVersionList().size(); idx++) {
            ver = themePDO.getVersionList().get(idx);
            String[] fullName = new String[]{version, theme, ver, "index.js"};
            outFilePath = getCachePath(fullName);
            ais = getCachedResult(context, outFilePath);
            if (ais != null) {
                // Only an exact match with the current theme version is returned at once; an older
                // cached version found earlier in the list is held back as a fallback in case the
                // network fetch below fails.
                if (ver.equals(themePDO.getVersion())) {
                    registerTheme(context, version, theme, ver);
                    return ais;
                }
                break;
            }
        }

        try {
            InputStream result = assetResolver.getAsset(themePDO.getThemePath());
            IOUtils.closeQuietly(ais);
            registerTheme(context, version, theme, themePDO.getVersion());
            // The fetched script is cached under the current theme version's path.
            outFilePath = getCachePath(new String[]{version, theme, themePDO.getVersion(), "index.js"});
            return new CachingStream(result, new File(outFilePath));
        } catch (AssetResolver.AssetResolutionException e) {
            // A stale cached copy of the script beats the integrated fallback. That copy is
            // registered under the version it was found at, so later asset lookups use that
            // version's directory.
            if (ais != null) {
                registerTheme(context, version, theme, ver);
                return ais;
            }

            // Integrated theme scripts live under "themes/<id>.js" below the integrated asset base
            // path.
            ais = getIntegratedAsset(context, "themes/" + theme + ".js");
            if (ais == null) {
                throw e;
            }
            return ais;
        }
    }

    InputStream getCachedThemeList(Context context, String version, boolean forceRefresh,
        boolean offline) throws AssetResolver.AssetResolutionException, IOException {
        InputStream ais;

        // When the caller's version differs from the one cached on disk, all theme metadata is
        // dropped and every other version directory is deleted before anything is read.
        if (!versionMatchMostRecent(version)) {
            resetForNewVersion(context, version);
        }

        String[] fullName = new String[]{version, "available_themes.json"};
        String outFilePath = getCachePath(fullName);

        /* Check the disk cache first */
        ais = getCachedResult(context, outFilePath);
        byte[] cachedThemeList = null;
        if (ais != null) {
            try {
                cachedThemeList = IOUtils.toByteArray(ais);
            } catch (IOException ioe) {
                cachedThemeList = null;
            } finally {
                IOUtils.closeQuietly(ais);
            }
        }

        // Check to see if we've exceeded the theme list refresh time and we can
        // re-fetch the theme list online.
        ObjectMapper mapper = new ObjectMapper();
        // The disk copy is used only while the hard refresh interval has not elapsed. Once it has,
        // the list is fetched online, and the cached bytes are kept as a fallback if that fetch
        // fails.
        if (cachedThemeList != null && !needHardRefresh()) {
            try {
                availableThemes = mapper.readValue(cachedThemeList, Theme[].class);
                // The list is parsed and written back out rather than returning the raw bytes, so
                // the caller only gets the list once it parses as Theme[].
                return new ByteArrayInputStream(mapper.writeValueAsBytes(availableThemes));
            } catch (IOException ioe) {
                cachedThemeList = null;
            }
        }

        try {
            InputStream result = assetResolver.getAvailableThemes(version, null, locale);
            availableThemes = mapper.readValue(result, Theme[].class);
            // The timestamp is recorded only after the response parses. A failed fetch leaves
            // needHardRefresh() true, so the next call tries online again.
            lastHardThemesRefresh = System.currentTimeMillis();
            saveLastHardRefreshTimestamp(context);
            Arrays.sort(availableThemes, new Comparator<Theme>() {
                @Override
                public int compare(Theme lhs, Theme rhs) {
                    if (lhs.getOrder() == rhs.getOrder())
                        return 0;
                    return (lhs.getOrder() < rhs.getOrder()) ? -1 : 1;
                }
            });
            // The sorted list is what gets written to the cache file through CachingStream, so
            // later cache hits come back already ordered.
            return new CachingStream(new ByteArrayInputStream(
                    mapper.writeValueAsBytes(availableThemes)), new File(outFilePath));
        } catch (AssetResolver.AssetResolutionException e) {
            if (cachedThemeList != null) {
                try {
                    availableThemes = mapper.readValue(cachedThemeList, Theme[].class);
                    return new ByteArrayInputStream(cachedThemeList);
                } catch (Exception e2) {
                    // Fall back to the integrated theme list
                }
            }
            // This is the last fallback after network and disk both fail. It throws the resolver
            // error when no integrated themes were scanned, and an empty list counts as none.
            if (lastResortThemesList == null || lastResortThemesList.isEmpty())
                throw e;
            // The generated list must parse as Theme[]. Each entry gets a fixed version 1.0.0 and
            // the path "<id>.js".
            availableThemes = mapper.readValue(lastResortThemesList.getBytes(), Theme[].class);
            return new ByteArrayInputStream(lastResortThemesList.getBytes());
        }
    }

    /* Gets the default theme ID to use for empty theme ID requests
     */
    public String getDefaultThemeID() {
        if (availableThemes != null && availableThemes.length > 0) {
            for (Theme theme : availableThemes) {
                if (theme.isDefault()) {
                    return theme.getId();
                }
            }
            // With no theme flagged as default, the first entry in sort order is used. The
            // configured ID is used only when no list is loaded.
            return availableThemes[0].getId();
        }
        return defaultThemeId;
    }

    /**
     * Get the default theme or a sufficient fallback.
     * 
     * @return the default theme or null if no themes are available
     */
    public Theme getDefaultTheme() {
        return getThemeForID(getDefaultThemeID());
    }

    public Theme[] getThemes() {
        return availableThemes;
    }

    /**
     * Gets a sorted set of offline theme names
     *
     * @return a list of available theme names
     */
    public SortedSet<String> getOfflineThemeIds() {
        SortedSet<String> tmp = new TreeSet<>(integratedThemeIds);
        for (Map.Entry<String, ThemeMetaData> i : themeData.entrySet()) {
            if (themeData.get(i.getKey()).offline) {
                tmp.add(i.getKey());
            }
        }
        return tmp;
    }

    /* Returns all locally cached themes sorted oldest to newest
     */
    public SortedMap<String, Long> getThemesByAccessTime(boolean playableOnly) {
        SortedMap<String, Long> result =
                new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        long lhsLong, rhsLong;
                        // Themes without metadata, which are the integrated ones, sort last as
                        // newest. Equal times fall back to ID order, so no entries with the same
                        // time are merged by the TreeMap.
                        lhsLong = themeData.get(lhs) != null ? themeData.get(lhs).lastAccessed
                                : Long.MAX_VALUE;
                        rhsLong = themeData.get(rhs) != null ? themeData.get(rhs).lastAccessed
                                : Long.MAX_VALUE;

                        if (lhsLong == rhsLong)
                            return lhs.compareTo(rhs);

                        // The subtraction cannot overflow here only when both values are real
                        // timestamps; one value at Long.MAX_VALUE is always the larger, so the
                        // sign still holds.
                        return Long.signum(lhsLong - rhsLong);
                    }
                });

        for (Map.Entry<String, ThemeMetaData> i : themeData.entrySet()) {
            if (playableOnly && !themeData.get(i.getKey()).offline)
                continue;
            result.put(i.getKey(), i.getValue().lastAccessed);
        }

        for (String theme : integratedThemeIds) {
            // Integrated themes are listed with a null access time.
            result.put(theme, null);
        }

        return result;
    }

    /**
     * Provides a list of themes in order of the most storage usage
     *
     * @return a list of theme IDs
     */
    public SortedMap<String, Long> getThemesByStorageUsage(boolean playableOnly) {
        SortedMap<String, Long> result =
                new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        long lhsLong, rhsLong;
                        lhsLong = themeData.get(lhs) != null ? themeData.get(lhs).storageSize : 0;
                        rhsLong = themeData.get(rhs) != null ? themeData.get(rhs).storageSize : 0;

                        if (lhsLong == rhsLong)
                            return lhs.compareTo(rhs);

                        // The order is reversed so the largest usage comes first; equal sizes fall
                        // back to ID order to keep distinct keys.
                        return Long.signum(rhsLong - lhsLong);
                    }
                });

        for (Map.Entry<String, ThemeMetaData> i : themeData.entrySet()) {
            if (playableOnly && !themeData.get(i.getKey()).offline)
                continue;
            result.put(i.getKey(), i.getValue().storageSize);
        }

        for (String theme : integratedThemeIds) {
            result.put(theme, 0L);
        }

        return result;
    }

    /**
     * Call this method to mark a theme as playable.  It does the book-keeping work of marking a
     * theme as available offline... provided that all of the theme's registered assets are locally
     * cached or integrated.  The theme must be the most recently registered theme, otherwise it
     * will NOT be marked as playable.
     *
     * @param context the calling context
     * @param theme   a theme ID
     */
    @SuppressLint("UsableSpace")
    public void markPlayable(Context context, String theme) {
        if (integratedThemeIds.contains(theme)
                || (themeData.containsKey(theme) && themeData.get(theme).offline))
            return;

        // Only the theme whose assets are currently collected in mrtAssets can be verified.
        // Requesting assets for any other theme clears that list.
        if (!theme.equals(mostRecentTheme)) {
            Log.w(TAG, "Refusing to mark mismatched themes playable " + theme + " " + mostRecentTheme);
            return;
        }

        Theme themePDO = getThemeForID(theme);
        final String themeVersion;
        if (themeData.containsKey(theme))
            themeVersion = themeData.get(theme).themeVersion;
        else
            themeVersion = themePDO.getVersion();

        // Verify the dependencies are there.
        for (String path : mrtAssets) {
            String[] fullName = new String[]{mostRecentVersion, theme, themeVersion, path.replaceAll("/", "_")};
            String outFilePath = getCachePath(fullName);
            File infile = new File(outFilePath);
            if (!infile.exists() || infile.length() <= 0) {
                // A missing cached asset is accepted when the same relative path is packaged with
                // the application under integratedAssetBasePath.
                if (!integratedAssets.contains(integratedAssetBasePath + "/" + path)) {
                    Log.w(TAG, "Theme has missing asset " + path + " and not integrated " +
                        integratedAssetBasePath + "/" + path);
                    return;
                }
            }
        }

        // Set the disk usage.
        long size = 0;
        File infile = new File(getCachePath(new String[]{mostRecentVersion, theme, themeVersion}));
        if (infile.exists()) {
            // Only the direct children of the version directory are summed; subdirectories count
            // just their own entry length.
            File files[] = infile.listFiles();
            for (File file : files) {
                size += file.length();
            }
        }
        updateThemeMetadata(context, true, theme, themeVersion, System.currentTimeMillis(), size, true);
    }

    /**
     * Sets the device locale
     *
     * @param locale the locale String
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Marks a theme as having been recently accessed.
     * This method records the theme version, updates the lastAccessed timestamp of the theme
     * and creates the theme's cache directory if needed.
     *
     * @param context      the calling context
     * @param version      the version to register
     * @param theme        the theme to register
     * @param themeVersion the theme version for local storage
     */
    public void registerTheme(Context context, String version, String theme, String themeVersion) {
        registerTheme(context, version, theme, themeVersion, true);
    }

    /**
     * Sets the asset resolver for this back-end. Does nothing if the parameter is
     * null or if the back-end's resolver is already set
     *
     * @param assetResolver an instance of AssetResolver to bind
     */
    void setAssetResolver(AssetResolver assetResolver) {
        // The first non-null resolver wins for the life of the singleton; later calls are ignored.
        if (assetResolver != null && this.assetResolver == null) {
            this.assetResolver = assetResolver;
        }
    }

    void setDefaultTheme(String newDefault) {
        if (newDefault != null && !newDefault.isEmpty()) {
            defaultThemeId = newDefault;
        }
    }

    /**
     * If using asset integration feature, this sets the asset root path and
     * rescans the integrated themes and assets.
     *
     * @param root the asset root path (i.e. TopLevel/)
     */
    void setIntegratedAssetBasePath(Context context, String root) {
        if (root != null && !root.isEmpty()) {
            integratedAssetBasePath = root;
            scanIntegratedThemes(context);
            integratedAssets.clear();
            listAllAssetFiles(context, integratedAssets, integratedAssetBasePath);
        }
    }

    /**
     * Marks the theme list as stale, at most once per throttle interval.
     */
    void setStale() {
        // Setting the flag again within the throttle interval is ignored, so repeated calls do not
        // restart the timer.
        if (System.currentTimeMillis() - lastStaleCheck > staleThrottleInterval) {
            this.stale = true;
            lastStaleCheck = System.currentTimeMillis();
        }
    }

    /* Sets the stale throttle interval; non-positive values are ignored.
     */
    void setStaleThrottleInterval(long newThreshold) {
        if (newThreshold > 0)
            staleThrottleInterval = newThreshold;
    }

    /**
     * Deletes every cached version other than the most recent one, and within the
     * most recent version any theme not marked offline as well as unused versions
     * of offline themes.
     *
     * @param context the calling context
     */
    public void sweep(Context context) {
        boolean notifyWrite = false;
        File baseDir = offlineAssetDir;
        String[] files = baseDir.list();
        if (files != null) {
            for (String version : files) {
                File infile = new File(baseDir, version);
                if (!version.equals(mostRecentVersion)) {
                    if (infile.exists() && !deleteRecursive(infile)) {
                        Log.w(TAG, "Could not delete older version " + version);
                    }
                } else {
                    HashSet<String> processedThemes =
                            new HashSet<>();
                    String themes[] = infile.list();
                    // infile.list() is null when the entry is a plain file, which makes this loop
                    // throw NullPointerException.
                    for (String theme : themes) {
                        // Within the current version, an offline theme keeps only its recorded
                        // themeVersion directory. Non-offline theme directories are treated as
                        // partial downloads and removed.
                        if (themeData.containsKey(theme) && themeData.get(theme).offline) {
                            File themeInFile = new File(infile, theme);
                            String themeVersions[] = themeInFile.list();
                            for (String themeVersion : themeVersions) {
                                if (!themeVersion.equals(themeData.get(theme).themeVersion)) {
                                    File tmpFile = new File(themeInFile, themeVersion);
                                    if (!deleteRecursive(tmpFile)) {
                                        Log.w(TAG, "Could not delete unused theme version " + theme + ":" + themeVersion);
                                    }
                                }
                            }
                            processedThemes.add(theme);
                        } else if (!theme.equals("available_themes.json")) {
                            File tmpFile = new File(infile, theme);
                            if (!deleteRecursive(tmpFile)) {
                                Log.w(TAG, "Could not delete partially downloaded theme " + theme);
                            }
                        }
                    }

                    // Iterate over the known theme list and verify that they're all preserved
                    // locally.
                    for (String theme : themeData.keySet()) {
                        ThemeMetaData themeMeta = themeData.get(theme);
                        if (themeMeta.offline && !processedThemes.contains(theme)) {
                            Log.w(TAG, "Cleaned up a mismatched offline state for " + theme);
                            notifyWrite = true;
                            updateThemeMetadata(context, false, theme, themeMeta.themeVersion, null, 0L, false);
                        }
                    }

                    // Metadata is saved once after the loop instead of once per theme.
                    if (notifyWrite) {
                        writeThemeDataPrefs(context);
                    }
                }
            }
        }
    }

    /* This is the internal version of theme registration, which optionally
     * touches the theme's last accessed timestamp as a side effect.
     */
    private void registerTheme(Context context, String version, String theme, String themeVersion, boolean touch) {
        // Changing the version resets the current theme, so the asset list is cleared below. The
        // version must have at least three dot-separated integer parts, or parsing throws.
        if (!mostRecentVersion.equals(version)) {
            mostRecentVersion = version;
            String split[] = version.split("\\.");
            versionNumeric[0] = Integer.parseInt(split[0]);
            versionNumeric[1] = Integer.parseInt(split[1]);
            versionNumeric[2] = Integer.parseInt(split[2]);
            mostRecentTheme = "";
        }

        // mrtAssets always holds only the assets requested since this theme became the current
        // one.
        if (!theme.equals(mostRecentTheme)) {
            mrtAssets.clear();
            mostRecentTheme = theme;
        }

        File outdir = new File(getCachePath(new String[]{version, theme, themeVersion}));
        // mkdir() does not create parents; the result is ignored, so a missing version directory
        // means the cache write simply fails later.
        if (!outdir.exists())
            //noinspection ResultOfMethodCallIgnored
            outdir.mkdir();

        if (touch) {
            updateThemeMetadata(context, true, theme, themeVersion, System.currentTimeMillis(), null, null);
        }
    }

    /* Opens an asset packaged with the application, or returns null if it is missing
     */
    private InputStream getIntegratedAsset(Context context, String path) {
        try {
            return context.getAssets().open(integratedAssetBasePath + "/" + path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Refresh the theme list.
     *
     * @param context The application context.
     * @param listener An optional listener if you want to be notified once the refresh has completed.
     */
    public void forceRefreshThemes(final Context context, final ThemesRefreshListener listener) {
        // A new single-thread executor is made per call and shut down after its task is
        // submitted. The listener is called on that worker thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            @Override
            public void run() {
                if (mostRecentVersion == null || mostRecentVersion.length() == 0) {
                    if (listener != null) {
                        listener.onThemesRefreshed(availableThemes);
                    }
                    return;
                }

                // A refresh that is throttled or has no known version still reports success,
                // passing back the current, possibly null, list.
                if (!forceRefreshAllowed()) {
                    if (listener != null) {
                        listener.onThemesRefreshed(availableThemes);
                    }
                    return;
                }

                String[] fullName = new String[]{mostRecentVersion, "available_themes.json"};
                String outFilePath = getCachePath(fullName);

                ObjectMapper mapper = new ObjectMapper();
                try {
                    InputStream result = assetResolver.getAvailableThemes(mostRecentVersion, null, locale);
                    Theme[] themes = mapper.readValue(result, Theme[].class);
                    Arrays.sort(themes, new Comparator<Theme>() {
                        @Override
                        public int compare(Theme lhs, Theme rhs) {
                            if (lhs.getOrder() == rhs.getOrder())
                                return 0;
                            return (lhs.getOrder() < rhs.getOrder()) ? -1 : 1;
                        }
                    });
                    availableThemes = themes;
                    lastHardThemesRefresh = System.currentTimeMillis();
                    // Only a successful force refresh starts the one-minute throttle, so failed
                    // attempts can retry at once.
                    lastForceThemesRefresh = System.currentTimeMillis();
                    saveLastHardRefreshTimestamp(context);
                    InputStream cachingStream =
                            new CachingStream(new ByteArrayInputStream(mapper.writeValueAsBytes(availableThemes)),
                                    new File(outFilePath));
                    // The stream is read to the end only so CachingStream writes the cache file;
                    // the text itself is discarded.
                    IOUtils.toString(cachingStream, StandardCharsets.UTF_8.name());

                    if (listener != null) {
                        listener.onThemesRefreshed(availableThemes);
                    }
                } catch (AssetResolver.AssetResolutionException | IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onThemesRefreshError();
                    }
                }
            }
        });
        service.shutdown();
    }
}
