/*
 * Writes a ten-byte file to the app's cache directory, starts and binds HTTPService through
 * Robolectric, and asks it for a local URL for the file. The test checks that
 * getResourceUrlFromLocal maps that URL back to the path, then fetches part of the file over
 * HttpURLConnection and expects a 206 partial response with a matching Content-Range and body. The
 * service is destroyed in a finally block, so its server does not outlive a failed assertion.
 */
package com.evdavio.smartshow.servlet;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The slideshow's local server hands the page a device file by a local URL, a byte range at a time. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class HTTPServiceTest {

    @Test
    public void localFileIsServedByRangeAndItsUrlMapsBack() throws Exception {
        // The name holds a space, so mapping the URL back must undo any escaping the URL needs.
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip one.mp4");
        try (FileOutputStream out = new FileOutputStream(media)) {
            out.write("0123456789".getBytes(StandardCharsets.US_ASCII));
        }
        ServiceController<HTTPService> controller = Robolectric.buildService(HTTPService.class).create();
        HTTPService service = controller.get();
        service.onBind(new Intent());
        try {
            String url = service.getServerUrl(media.getAbsolutePath());
            assertEquals(media.getAbsolutePath(), HTTPService.getResourceUrlFromLocal(url));

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Range", "bytes=2-4");
            assertEquals(206, connection.getResponseCode());
            // Ranges are inclusive: for "0123456789", bytes=2-4 selects three bytes, "234", and 10
            // is the total length.
            assertEquals("bytes 2-4/10", connection.getHeaderField("Content-Range"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            assertEquals("234", body.toString("US-ASCII"));
        } finally {
            controller.destroy();
        }
    }
}
