/*
 * Fetches theme listings and asset streams over HTTP or HTTPS. The constructor reads the server
 * origin and an optional carrier from the application's manifest metadata. getAvailableThemes
 * builds a query URL, parses the JSON reply and returns only its "themes" value, re-serialised
 * into an in-memory stream. Both public methods go through connectTestThrow, which opens the
 * connection, checks the status and turns failures into AssetResolutionException; @SneakyThrows
 * lets getAsset throw it without declaring it.
 */
package com.evdavio.smartshow.servlet;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import lombok.SneakyThrows;

public class HTTPAssetResolver extends AssetResolver {
    private static final String TAG = HTTPAssetResolver.class.getSimpleName();
    private static final String DEFAULT_ASSET_ORIGIN = "https://assets.example/api/themes";
    private static final int CONNECT_TIMEOUT = 1000;
    private static final int READ_TIMEOUT = 7000;

    private String origin;
    private String carrier;


    public HTTPAssetResolver(Context context) {
        super(context);
        // A static setting, so it applies to every HttpURLConnection in the process, not only this
        // resolver's.
        HttpURLConnection.setFollowRedirects(true);
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // With no metadata bundle the origin falls back to the default.
            this.origin = aBundle == null ? DEFAULT_ASSET_ORIGIN : aBundle.getString("com.evdavio.smartshow.servlet.asset_origin", DEFAULT_ASSET_ORIGIN);
            this.carrier = aBundle==null ? "" : aBundle.getString("com.evdavio.smartshow.servlet.carrier", "");
        }
        catch(Exception e) {
            // On failure carrier is left null, which the check in getAvailableThemes tolerates.
            this.origin = "";
        }

    }

    @SneakyThrows
    private InputStream connectTestThrow(String urlStr) {
        HttpURLConnection conn;
        try {
            URL url = new URL(urlStr);
            String protocol = url.getProtocol().toLowerCase();
            if (protocol.equals("http") || protocol.equals("https")) {
                conn = protocol.equals("https") ? (HttpsURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.connect();
                // Statuses 200 to 399 pass; any other status becomes an exception carrying the
                // server's code and message.
                if (conn.getResponseCode() < 200 || conn.getResponseCode() >= 400) {
                    throw new AssetResolutionException(conn.getResponseMessage(), conn.getResponseCode());
                } else {
                    return conn.getInputStream();
                }
            } else {
                // Schemes other than http and https are rejected with code 500 before any
                // connection is made.
                throw new AssetResolutionException("Incorrect protocol", 500);
            }
        }
        catch (AssetResolutionException aux) {
            throw aux;
        }
        catch (IOException io) {
            // Connection failures, including the short connect and read timeouts, are reported
            // with code 400.
            throw new AssetResolutionException(io.getMessage(), 400);
        }
    }

    @Override
    public InputStream getAvailableThemes(String osVersion, Long timestampInstalled, String language) throws AssetResolutionException {
        try {
            StringBuilder urlStr = new StringBuilder();
            // osVersion is appended without URL encoding, unlike carrier and lang.
            urlStr.append(this.origin+"?version="+osVersion);
            //carrier doesn't necessarily have to have a value
            if (this.carrier != null && this.carrier.length() != 0) {
                urlStr.append("&carrier=" + URLEncoder.encode(this.carrier, "UTF-8"));
            }
            if (timestampInstalled != null) {
                // The value is divided by 1000 in integer division, for example 5500 becomes 5.
                urlStr.append("&timestamp=" + timestampInstalled/1000);
            }
            if (language != null && language.length() != 0) {
                urlStr.append("&lang="+URLEncoder.encode(language, "UTF-8"));
            }
            InputStream response = this.connectTestThrow(urlStr.toString());
            ObjectMapper mapper = new ObjectMapper();
            // The reply must be a JSON object at the top level.
            Map<String, Object> map = (Map<String, Object>) mapper.readValue(response, Map.class);
            Object themes = map.get("themes");
            // If the "themes" key is absent, the null value is serialised as the JSON text null.
            response = new ByteArrayInputStream(mapper.writeValueAsBytes(themes));
            return response;
        }
        catch(IOException io) {
            throw new AssetResolutionException(io.getMessage(), 400);
        }
    }

    @Override
    public InputStream getAsset(String assetLoc) {
        return this.connectTestThrow(assetLoc);
    }
}
