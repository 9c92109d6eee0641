package com.evdavio.smartshow.servlet;

import android.content.Context;

import java.io.InputStream;

/**
 * Where themes and their assets come from: gives the list of available themes and opens an asset
 * by its location. A resolver that cannot give an answer throws AssetResolutionException, and the
 * theme manager then falls back to what is cached or packaged with the app.
 */
public abstract class AssetResolver {

    protected final Context context;

    public AssetResolver(Context context) {
        this.context = context;
    }

    /**
     * The JSON list of the themes available for the given player version, install time (ms, may be
     * null) and language (may be null or empty).
     */
    public abstract InputStream getAvailableThemes(String osVersion, Long timestampInstalled, String language)
            throws AssetResolutionException;

    public abstract InputStream getAsset(String assetLoc) throws AssetResolutionException;

    /**
     * An asset or theme list could not be resolved; the code follows HTTP status codes.
     */
    public static class AssetResolutionException extends Exception {
        private final int code;

        public AssetResolutionException(String message, int code) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
