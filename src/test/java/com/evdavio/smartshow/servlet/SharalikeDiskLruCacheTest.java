package com.evdavio.smartshow.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The slideshow's local server keeps a fetched remote image in its disk cache, under the MD5 of its URL. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class SharalikeDiskLruCacheTest {

    private static String get(String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(body);
        }
        return body.toString("US-ASCII");
    }

    @Test
    public void aRemoteImageIsFetchedOnceAndThenServedFromTheCache() throws Exception {
        // a local stand-in for the photo host, counting its hits
        AtomicInteger hits = new AtomicInteger();
        HttpServer origin = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        origin.createContext("/photos/a.jpg", exchange -> {
            hits.incrementAndGet();
            byte[] image = "image-bytes".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        origin.start();
        ServiceController<HTTPService> controller = Robolectric.buildService(HTTPService.class).create();
        HTTPService service = controller.get();
        service.onBind(new Intent());
        try {
            String remote = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + origin.getAddress().getPort() + "/photos/a.jpg";
            SharalikeDiskLruCache cache = SharalikeDiskLruCache.getInstance(RuntimeEnvironment.getApplication());
            assertFalse(cache.exists(remote));

            assertEquals("image-bytes", get(service.getServerUrl(remote)));
            // the entry is committed once the server has streamed the whole image
            for (int i = 0; i < 500 && !cache.exists(remote); i++) {
                Thread.sleep(10);
            }
            assertTrue(cache.exists(remote));
            assertEquals("image-bytes", get(service.getServerUrl(remote)));
            assertEquals(1, hits.get());

            // the key is the URL's MD5 as 32 lowercase hex digits, the name of the cached file
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(remote.getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            assertEquals(md5.toString(), cache.calculateKey(remote));
            assertTrue(cache.getCacheFilePath(remote).endsWith("/_cacheDir/" + md5 + ".0"));
        } finally {
            controller.destroy();
            origin.stop(0);
        }
    }
}
