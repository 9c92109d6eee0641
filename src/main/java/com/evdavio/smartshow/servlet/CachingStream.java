/*
 * Copies every byte a caller reads from the wrapped stream into a cache output, which is either
 * the first value of a DiskLruCache entry or a plain file. On close, commitCache checks that the
 * source is fully consumed: if it is, the output is flushed, closed and committed; if not, the
 * output is discarded and the editor aborted. An IOException thrown while reading, resetting or
 * skipping goes through handleException, which aborts the editor and closes the output before the
 * exception is rethrown. The cacheStream and editor fields are the shared state; each is set to
 * null once released, so later steps skip it. A content type is guessed at construction, and
 * callers may override the type and length.
 */
package com.evdavio.smartshow.servlet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdavio.smartshow.events.LifecycleEvent;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Wrap an InputStream -- as data is read out of this stream, it will be simultaneously written
 * to a cache file.  When data is done being written, the file is committed to the cache.
 */
class CachingStream extends BufferedInputStream {
    private static final String TAG = CachingStream.class.getSimpleName();

    private OutputStream cacheStream;
    private DiskLruCache.Editor editor;
    private String contentType = "application/octet-stream";
    private long contentLength = 0;

    private void commitCache() {
        try {
            if (this.cacheStream != null) {
                // Reads one more byte through the superclass, not through this.read, so the probe
                // byte is never written to the cache; -1 means the caller consumed the whole
                // source.
                if (super.read() == -1) {
                    this.cacheStream.flush();
                    this.cacheStream.close();
                    this.cacheStream = null;
                    if (this.editor != null) {
                        this.editor.commit();
                        this.editor = null;
                    }
                }
                else {
                    this.cacheStream.close();
                    this.cacheStream = null;
                    // Caught by the handler below, which aborts the editor so the incomplete entry
                    // is not committed.
                    throw new IOException("Not all data was retrieved, abort caching");
                }
            }
            else {
                // Reached when the output could not be opened, or was already released by
                // handleException; any editor still held is aborted.
                Log.w(TAG, "No available output stream for caching");
                if (this.editor != null) {
                    this.editor.abort();
                    this.editor = null;
                }
            }
        }
        catch(Exception e) {
            if (this.cacheStream != null) {
                try {
                    this.cacheStream.close();
                }
                catch(Exception e2) {
                    Log.w(TAG, "Unable to close the cache output stream.", e2);
                }
                this.cacheStream = null;
            }
            if (this.editor != null) {
                try {
                    this.editor.abort();
                    this.editor = null;
                }
                catch(Exception e1) {
                    Log.w(TAG, "Unable to abort the cache editor.  This may represent a resource leak.", e1);
                }
            }
        }
    }

    private IOException handleException(IOException io) {
        Log.w(TAG,"Cleaning up on exception", io);
        // A "no space" message also raises the storage event, before the cache entry is abandoned.
        if (io.getMessage() != null && io.getMessage().toLowerCase().contains("no space")) {
            conveyStorageException();
        }
        try {
            if (this.editor != null) {
                this.editor.abort();
                this.editor = null;
            }
            if (this.cacheStream != null) {
                this.cacheStream.close();
                this.cacheStream = null;
            }
        }
        catch(Exception e) {
            Log.w(TAG,"Cache invalidation failed", e);
        }
        // Returns the exception instead of throwing it, so callers can write throw
        // handleException(io) and keep the original exception.
        return io;
    }

    @Override
    public void close() {
        // Must run before super.close, because the end-of-data check in commitCache still reads
        // from the underlying stream.
        this.commitCache();
        try {
            super.close();
        }
        catch(Exception e) {
            Log.w(TAG, "Error thrown closing caching stream", e);
        }
    }

    CachingStream(InputStream original) {
        super(original);
        try {
            // The guess peeks at the leading bytes of original; when no type is recognised it
            // returns null, which replaces the octet-stream default.
            this.contentType = URLConnection.guessContentTypeFromStream(original);
        }
        catch(IOException io) {
            Log.d(TAG, "Unable to guess content type from input stream", io);
        }
    }

    CachingStream(InputStream original, DiskLruCache.Editor cacheEditor) {
        this(original);
        if (cacheEditor != null) {
            this.editor = cacheEditor;
            try {
                // Index 0 is the first value of the cache entry. If opening or wrapping fails, the
                // error is logged below and cacheStream stays null, so reads pass through uncached
                // and commitCache later aborts the editor.
                OutputStream output = this.editor.newOutputStream(0);
                try {
                    this.cacheStream = (output instanceof BufferedOutputStream) ? output : new BufferedOutputStream(output);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } catch (Throwable t1) {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (Throwable t2) {
                                t.addSuppressed(t2);
                            }
                        }
                        throw t1;
                    }
                }
                // The output stays open: the stream writes the entry through it until commitCache.
            }catch (Exception e) {
                Log.w(TAG, "Unable to cache resource (output stream could not be established)", e);
            }
        }


    }

    CachingStream(InputStream original, File outputFile) {
        this(original);
        try {
            if (!outputFile.getParentFile().exists()) {
                if(!outputFile.getParentFile().mkdirs()) {
                    Log.w(TAG, "Could not create directories " + outputFile.getAbsolutePath());
                    // Without the directories no file is opened, so the stream still serves data
                    // but caches nothing.
                    return;
                }
            }
            this.cacheStream = new BufferedOutputStream(new FileOutputStream(outputFile));
        }
        catch (FileNotFoundException fln) {
            // Only a "no space" failure raises the storage event; any other missing-file failure
            // just leaves caching off.
            if (fln.getMessage().toLowerCase().contains("no space")) {
                this.conveyStorageException();
            }
        }
    }

    private void conveyStorageException() {
        // The event is posted from the main looper, whatever thread hit the storage error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LifecycleEvent(12));

            }
        });
    }


    @Override
    public synchronized int read() throws IOException {
        try {
            int read = super.read();
            // The -1 end marker is not a data byte, so it is never written.
            if (this.cacheStream != null && read != -1) {
                this.cacheStream.write(read);
            }
            return read;
        }
        catch(IOException io) {
            throw this.handleException(io);
        }
    }


    @Override
    public synchronized int read(byte[] buffer) throws IOException {
        try {
            int read = super.read(buffer, 0, buffer.length);
            if (this.cacheStream != null && read > 0) {
                // Only the bytes actually read are cached: a 1024-byte buffer that received 300
                // bytes writes 300.
                byte[] bufCopy = Arrays.copyOf(buffer, read);
                this.cacheStream.write(bufCopy);
            }
            return read;
        }
        catch(IOException io) {
            throw this.handleException(io);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int read = super.read(buffer, offset, length);
            if (this.cacheStream != null && read > 0) {
                // Copies buffer[offset .. offset+read); for example, offset 10 and read 5 writes
                // buffer[10..14].
                byte[] bufCopy = Arrays.copyOfRange(buffer, offset, offset + read);
                this.cacheStream.write(bufCopy);
            }

            return read;
        }
        catch(IOException io) {
            throw this.handleException(io);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            // After a reset the bytes read again are appended to the cache a second time.
            super.reset();
            Log.w(TAG, "Caching stream was reset!  Resource data may be corrupted!");
        }
        catch(IOException io) {
            throw this.handleException(io);
        }
    }

    @Override
    public synchronized long skip(long byteCount) throws IOException {
        if(byteCount <=0) {
            return 0;
        }
        else {
            try {
                // Skipped bytes are read through this.read in chunks so that they still reach the
                // cache. For example, 25000 gives two full 10000-byte reads and one of 5000.
                int bufsize = 10000;
                long iterations = byteCount / bufsize;
                byte[] buff = new byte[bufsize];

                long count = 0;
                for(long i=0; i<iterations; i++) {
                    // skipped data is read through so that it still gets cached
                    int val = this.read(buff, 0, bufsize);
                    if(val > -1) {
                        // A read may return fewer bytes than asked for, so the count is the sum of
                        // what was actually read and can be less than byteCount.
                        count += val;
                    }
                }
                // Reads the remainder; for an exact multiple of bufsize this is a zero-length
                // read.
                int lastval = this.read(buff, 0, (int)(byteCount - bufsize*iterations));
                if(lastval > -1) {
                    count += lastval;
                }
                return count;
            }
            catch(IOException io) {
                throw this.handleException(io);
            }
        }
    }

    long getContentLength() {
        // Starts at 0 and is never computed here; it holds only what a caller set.
        return this.contentLength;
    }

    void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    String getContentType() {
        return this.contentType;
    }

    void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
