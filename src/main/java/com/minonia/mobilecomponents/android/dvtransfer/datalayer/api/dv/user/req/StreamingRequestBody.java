/*
 * Streams one fixed-size slice of a file channel, starting at a given byte offset, as an OkHttp
 * application/octet-stream request body. contentLength reports the requested chunk size. writeTo
 * seeks the channel to the offset, copies up to that many bytes into the sink through a 4096-byte
 * buffer, then flushes. I/O failures leave writeTo as the original IOException, rethrown without
 * being declared.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * The StreamingRequestBody custom content body class to used for chunked upload.
 *
 */
public class StreamingRequestBody  extends RequestBody
{
    private static final int BUFF_SIZE = 4096;

    private FileChannel mFileChannel;

    private long mPosition;

    private int mChunkSize;

    private String mFileName;

    public StreamingRequestBody(FileChannel fileChannel, long position, int chunkSize)
    {
        super();
        this.mFileChannel = fileChannel;
        this.mPosition = position;
        this.mChunkSize = chunkSize;
    }

    @Override
    public long contentLength()
    {
        return mChunkSize;
    }

    @Override
    public MediaType contentType()
    {
        return MediaType.parse("application/octet-stream");
    }

    /**
     * The file name is only stored; it is not part of the content type or the bytes written.
     */
    public String getFilename() { return mFileName; }

    public void setFileName(String filename)
    {
        this.mFileName = filename;
    }

    @Override
    public void writeTo(BufferedSink sink)
    {
        if (sink == null)
        {
            throw new IllegalArgumentException("Output stream may not be null");
        }

        try
        {
            // Seeking first makes every writeTo call send the same slice, even after an earlier
            // call moved the channel's position.
            mFileChannel.position(mPosition);

            ByteBuffer bb = ByteBuffer.allocate(BUFF_SIZE);
            if (BUFF_SIZE > mChunkSize)
            {
                ((Buffer) bb).limit(mChunkSize);
            }

            int totalReadBytes = 0;
            int readBytes = 0;
            // Stops early when a read returns 0 or -1 at end of file.
            while ((readBytes = mFileChannel.read(bb)) > 0)
            {
                totalReadBytes += readBytes;
                sink.write(bb.array(), 0, readBytes);
                ((Buffer) bb).clear();

                // clear() resets the limit to 4096, so the last partial read is capped again. For
                // a chunk of 10000, the reads are 4096, 4096, then 1808.
                if (mChunkSize == totalReadBytes)
                {
                    // Break - done with this chunk
                    break;
                }
                else if ((mChunkSize - totalReadBytes) <= BUFF_SIZE)
                {
                    ((Buffer) bb).limit(mChunkSize - totalReadBytes);
                }
            }

            sink.flush();
        }
        catch (IOException e) {
            // sneakyThrow always throws; the throw keyword here only gives the catch block an
            // ending the language accepts.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it on the overridden signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
