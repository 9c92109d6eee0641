/*
 * Writes a 6×4 PNG to the app's cache folder and decodes it by path with the decoder built from
 * the graph's log provider. Bounds-only decoding fills in the options' width and height without
 * producing pixels, and the test checks that the decoder passes the options through.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture stored as a file is decoded from its path. */
@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

    @Test
    public void decodesTheSizeOfAPictureFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A PNG is lossless, so quality 100 has no effect; only the 6×4 size is checked.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapDecoder decoder = new BitmapDecoder(ApplicationComponentImpl.getLogProvider(AppGraphAccess.component()).get());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With bounds-only decoding, decodeFile returns no bitmap and only sets outWidth and
        // outHeight, which is why the returned value is ignored.
        opts.inJustDecodeBounds = true;

        decoder.decodeFile(file.getPath(), opts);

        // The 6×4 written above must come back through the options object passed in.
        assertEquals(6, opts.outWidth);
        assertEquals(4, opts.outHeight);
    }
}
