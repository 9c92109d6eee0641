/*
 * Buffered input stream whose source and read state can be replaced, so one 16 KB buffer can serve
 * decode after decode.
 */
package com.minonia.android.utils.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class BufferedBitmapStream extends BufferedInputStream {
    public BufferedBitmapStream(InputStream in, int size) {
        super(in, size);
    }

    public void setInput(InputStream in) {
        this.in = in;
    }

    public void resetState() {
        count = marklimit = 0;
        markpos = -1;
        pos = 0;
    }
}
