/*
 * Streams one fixed-size slice of a file channel, starting at a given byte offset, as a binary
 * multipart body part. getContentLength reports the requested chunk size. writeTo seeks the
 * channel to the offset, copies up to that many bytes through a 4096-byte buffer, then flushes.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.entity.mime.content.AbstractContentBody;

/**
 * The ChunkContentBody custom content body class to used for chunked upload.
 * 
 */
public class ChunkContentBody extends AbstractContentBody
{
   private static final int BUFF_SIZE = 4096;

   private String charset;

   private FileChannel fileChannel;

   private String fileName;

   private long position;

   private int chunkSize;

   public ChunkContentBody(FileChannel fileChannel, long position, int chunkSize, String mimeType, String fileName,
         String charset)
   {
      super(mimeType);
      this.fileChannel = fileChannel;
      this.fileName = fileName;
      this.charset = charset;
      this.chunkSize = chunkSize;
      this.position = position;
   }

   public ChunkContentBody(FileChannel fileChannel, long position, int chunkSize)
   {
      // Sends the slice as application/octet-stream with no file name or charset.
      this(fileChannel, position, chunkSize, "application/octet-stream", null, null);
   }

   @Override
   public String getCharset()
   {
      return charset;
   }

   @Override
   public long getContentLength()
   {
      return chunkSize;
   }

   @Override
   public String getFilename()
   {
      return fileName;
   }

   @Override
   public String getTransferEncoding()
   {
      return "binary";
   }

   public void setFileName(String filename)
   {
      this.fileName = filename;
   }

   @Override
   public void writeTo(OutputStream out) throws IOException
   {
      if (out == null)
      {
         throw new IllegalArgumentException("Output stream may not be null");
      }

      // Seeking first makes every writeTo call send the same slice, even after an earlier call
      // moved the channel's position.
      this.fileChannel.position(position);

      ByteBuffer bb = ByteBuffer.allocate(BUFF_SIZE);
      // For a chunk smaller than the buffer, the first read is capped at chunkSize bytes.
      if (BUFF_SIZE > chunkSize)
      {
         ((Buffer) bb).limit(chunkSize);
      }

      int totalReadBytes = 0;
      int readBytes = 0;
      // The loop also ends when a read returns 0 or -1 at end of file, so a slice that runs past
      // the file's end writes only the bytes that exist.
      while ((readBytes = this.fileChannel.read(bb)) > 0)
      {
         totalReadBytes += readBytes;
         out.write(bb.array(), 0, readBytes);
         ((Buffer) bb).clear();

         // clear() resets the limit to 4096, so the last partial read is capped again. For
         // chunkSize 10000, the reads are 4096, then 4096, then a limit of 1808.
         if (chunkSize == totalReadBytes)
         {
            // Break - done with this chunk
            break;
         }
         else if ((chunkSize - totalReadBytes) <= BUFF_SIZE)
         {
            ((Buffer) bb).limit(chunkSize - totalReadBytes);
         }
      }

      out.flush();
   }
}
