/*
 * Runs one image upload in the background. The image's whole content is loaded from its file or
 * URL, then sent as a fixed-length raw POST with the apiKey header. The reply's status and any
 * returned URL are written onto the shared image object. onPostExecute then tells the listener on
 * the UI thread, marking the image FINISHED only on success.
 */
package com.elsadex.libs.spa.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elsadex.libs.spa.FFImage;
import com.elsadex.libs.spa.listeners.ImageUploadListener;
import com.elsadex.libs.spa.LogQueue;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Uploads one image to the SPA files endpoint. The response's "url" becomes the image's SPA URL;
 * the HTTP status (408 for a timeout) is kept on the image, and the activity is told of success
 * or failure on the UI thread.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "fujifilm.spa.sdk";

    private final String apiKey;
    private final String endpoint;
    private final FFImage image;
    private final ImageUploadListener listener;
    private final Context context;
    private final LogQueue logQueue;

    public ImageUploadTask(String apiKey, String endpoint, FFImage image, ImageUploadListener listener,
                           Context context, LogQueue logQueue) {
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        this.image = image;
        this.listener = listener;
        this.context = context;
        this.logQueue = logQueue;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // The whole image is read into memory first so its length is known for fixed-length
            // streaming; a failing read ends in the generic catch before any connection is opened.
            byte[] data = readImage();
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("apiKey", apiKey);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends data.length as Content-Length and streams the body without buffering it again;
            // writing a different number of bytes fails.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // getResponseCode blocks until the server replies; the code is stored before it is
            // checked, so failures keep their status too.
            int code = connection.getResponseCode();
            image.imageUploadStatusCode = code;
            // Any non-2xx status, e.g. 404 or 500, fails the upload with that code already on the
            // image.
            if (code < 200 || code >= 300) {
                return false;
            }
            String body = new String(readAll(connection.getInputStream()), "UTF-8");
            // A body that is not a JSON object throws into the generic catch, so the upload fails
            // even though a 2xx code was stored.
            JsonObject response = JsonParser.parseString(body).getAsJsonObject();
            // Without a url key the upload still counts as a success and the SPA URL is left as it
            // was.
            if (response.has("url")) {
                image.setmSPAUrl(response.get("url").getAsString());
            }
            return true;
        } catch (SocketTimeoutException e) {
            image.imageUploadStatusCode = 408;
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Image upload failed for " + image.getUniqueIdentifier(), e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (isCancelled()) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            // Only success changes the status here; on failure it is left unchanged.
            image.imageUploadStatus = FFImageUploadStatus.FINISHED;
            listener.onSuccessUploadingImage(image);
        } else {
            listener.onErrorUploadingImage(image);
        }
    }

    private byte[] readImage() throws IOException {
        InputStream in;
        // A local path takes precedence over a URL; with neither set, the resulting exception is
        // caught in doInBackground and the upload fails.
        if (image.path != null) {
            in = new FileInputStream(image.path);
        } else {
            HttpURLConnection source = (HttpURLConnection) image.url.openConnection();
            // The image's authorization header, when present, is sent with the fetch of its
            // content.
            if (image.getAuthorizationHeader() != null) {
                source.setRequestProperty("Authorization", image.getAuthorizationHeader());
            }
            in = source.getInputStream();
        }
        return readAll(in);
    }

    /**
     * Reads the stream to its end in 8 KB chunks and closes it even when a read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
