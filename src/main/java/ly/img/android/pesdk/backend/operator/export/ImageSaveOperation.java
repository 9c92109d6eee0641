/*
 * Writes the final edited image to the output path, and can also upload a file as a multipart HTTP
 * POST. Export format 2 is compressed whole as PNG. A JPEG narrower or shorter than 32 pixels is
 * also compressed whole. Otherwise a strip count is estimated from the image size and total
 * memory; above one strip, or when rendering is forced, each strip is requested from the source
 * and streamed through a TileWriter. After a successful JPEG export, EXIF data with orientation 1
 * is written into the saved file and the export is marked finished.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.engine.operator.export.jpeg.TileWriter;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.render.backend.export.request.SourceAnswer;
import ly.img.android.render.backend.export.request.SourceRequest;
import ly.img.android.pesdk.backend.exif.Exify;
import ly.img.android.pesdk.backend.exif.data.ExifData;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;

@Keep
public class ImageSaveOperation extends Operation<EditorSaveSettings> {

  private final static String LINE_FEED = "\r\n";
  /**
   * Shared counter across instances, incremented once per upload to name the text part "image_0",
   * "image_1" and so on.
   */
  private static int id = 0;

  @Keep
  public ImageSaveOperation() {
    super(EditorSaveSettings.class);
  }

  /**
   * Sends a text part with the image name, then a JPEG file part, between boundary lines, and
   * returns the HTTP status code.
   */
  public int doUpload(File file, String url) throws IOException {
    String boundaryConst = "===askdkasdwmaxksdjkndijwqndqndqwj===";
    URL uploadUrl = new URL(url);
    HttpURLConnection httpConnection = (HttpURLConnection) uploadUrl.openConnection();
    httpConnection.setRequestMethod("POST");
    httpConnection.setDoInput(true);
    httpConnection.setDoOutput(true);
    httpConnection.setUseCaches(false);
    httpConnection.setRequestProperty(
        "Content-Type", "multipart/form-data;boundary=" + boundaryConst
    );
    OutputStream outputStream = httpConnection.getOutputStream();

    PrintWriter writer;
    writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));

    writer.append("--" + boundaryConst);
    writer.append(LINE_FEED);
    writer.append("Content-Disposition: form-data; name=\"result[name]\"");
    writer.append(LINE_FEED);
    writer.append("Content-Type: text/plain; charset=UTF-8");
    writer.append(LINE_FEED);
    writer.append(LINE_FEED);
    writer.append("image_"+id++);
    writer.append(LINE_FEED);
    // The writer is flushed before raw bytes go straight to outputStream; otherwise buffered
    // header text could land after the file data.
    writer.flush();

    writer.append("--" + boundaryConst);
    writer.append(LINE_FEED);
    writer.append("Content-Disposition: form-data; name=\"result[image]\"; filename=\"" + "image.jpg" + "\""
    );
    writer.append(LINE_FEED);
    writer.append("Content-Type: " + "image/jpeg");
    writer.append(LINE_FEED);
    writer.append("Content-Transfer-Encoding: binary");
    writer.append(LINE_FEED);
    writer.append(LINE_FEED);
    writer.flush();

    // The file is copied in 4096-byte chunks directly to the connection stream, bypassing the
    // character writer.
    FileInputStream inputStream = new FileInputStream(file);
    try {
      byte[] buffer = new byte[4096];
      int bytesRead;
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
      }
    } finally {
      inputStream.close();
    }
    outputStream.flush();

    writer.append(LINE_FEED);
    writer.flush();

    // The closing boundary carries a trailing "--" to end the multipart body.
    writer.append("--" + boundaryConst + "--");
    writer.append(LINE_FEED);

    writer.close();
    outputStream.close();
    // Reading the response code completes the request; the code is returned even when it signals
    // an error.
    int rc = httpConnection.getResponseCode();
    httpConnection.disconnect();

    return rc;
  }

  @Override
  protected String getIdentifier() {
    return ImageSaveOperation.class.getName();
  }

  @Override
  public Rect getResultRect(Operator operator, float scale) {
    return getPreviousResultRect(operator, scale);
  }

  /**
   * synchronized lets only one export run at a time on this instance.
   */
  @Override public synchronized OperationResult doOperation(Operator operator, EditorSaveSettings operationSettings, OperationAnswer operationAnswer) {
    ExportRequest answer = (ExportRequest) operationAnswer;
    OperationResult result = answer.getResult();
    SourceRequest sourceRequest = answer.getSourceRequest();
    File saveFile = new File(operationSettings.getOutputPath());

    // Export format 2 is written as PNG, every other format as JPEG
    boolean isPNG = operationSettings.getExportFormat() == 2;

    ((ExportRequest) sourceRequest).setScale(1);
    // Export runs at scale 1, so the full-resolution rect of the previous stage is the area to
    // save.
    Rect currentSourceRect = getPreviousResultRect(operator, 1);

    if (isPNG) {
      OutputStream bufferedOutputStream = null;
      try {
        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(saveFile));

        setLevelProgress(operator, 0, 2, 0);
        ((ExportRequest) sourceRequest).setRect(currentSourceRect);
        SourceAnswer rawAnswer = requestSourceAnswer(operator, sourceRequest);
        BitmapAnswer bitmapAnswer = (BitmapAnswer) rawAnswer;

        bitmapAnswer.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);

        // The PNG branch does not return here; after closing the stream it falls through to the
        // final return of null.
        setLevelProgress(operator, 0, 2, 1);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (bufferedOutputStream != null) {
          try {
            bufferedOutputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      // Images with a side under 32 pixels skip tiling and are compressed in a single pass.
      if (currentSourceRect.height() < 32 || currentSourceRect.width() < 32) {
        BitmapAnswer bitmapAnswer;
        SourceAnswer rawAnswer;
        OutputStream bufferedOutputStream = null;
        try {
          bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(saveFile));

          setLevelProgress(operator, 0, 2, 0);
          ((ExportRequest) sourceRequest).setRect(currentSourceRect);
          rawAnswer = requestSourceAnswer(operator, sourceRequest);
          bitmapAnswer = (BitmapAnswer) rawAnswer;

          bitmapAnswer.getBitmap().compress(Bitmap.CompressFormat.JPEG, operationSettings.getJpegQuality(), bufferedOutputStream);
          setLevelProgress(operator, 0, 2, 1);
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          if (bufferedOutputStream != null) {
            try {
              bufferedOutputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        return null;
      }


      // parts is pixel count × the operation chain's memory factor × 4 buffers, divided by a sixth
      // of total memory, and at least 1. With 4000×3000, a factor of 4 and 576,000,000 bytes
      // total: 192,000,000 / 96,000,000 = 2 parts.
      long totalMemory = ly.img.android.pesdk.ui.transform.MemoryInfo.getTotalMemory();

//    Cpu need 4 buffer
      int cpuMultiply = 4;
//    The Java runtime will need something from the RAM
//    by given 1/? from the total Memory, we can reduce this little bit.
      int overHead = 6;
//    How many parts of the picture.
      int parts = new BigDecimal(currentSourceRect.width())
          .multiply(new BigDecimal(currentSourceRect.height()))
          .multiply(getNecessaryMemory(operator))
          .multiply(new BigDecimal(cpuMultiply))
          .divide(new BigDecimal(totalMemory / overHead), MEMORY_MATH_CONTEXT)
          .max(BigDecimal.ONE).intValue();

      BitmapAnswer bitmapAnswer;
      SourceAnswer rawAnswer;
      OutputStream bufferedOutputStream = null;
      try {
        // The strip height is rounded up to a multiple of 8 so every strip holds whole 8-row JPEG
        // blocks. Height 3000 with 7 parts gives 428, rounded to 432; strips then start at 0, 432
        // … 2592, and the last one extends past the bottom.
        int pieceHeight = currentSourceRect.height() / parts;
        pieceHeight = (pieceHeight + 7) / 8 * 8;
//      The width is rounded down to a multiple of 8, so the right edge may be cut off.
        int pieceWidth = (currentSourceRect.width() / 8) * 8;
        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(saveFile));


        if (operationSettings.isForceRender() || parts > 1) {
          // TileWriter is given the full image height and the strip height, and receives the
          // strips in order from the top.
          TileWriter jpegWriter = new TileWriter(pieceWidth, currentSourceRect.height(), pieceHeight, operationSettings.getJpegQuality(), bufferedOutputStream);
          // leftFromPieces holds the top edge of the next strip and advances by pieceHeight.
          int leftFromPieces = currentSourceRect.top;
          int progress = 0;
          while (leftFromPieces < currentSourceRect.bottom) {
            // Progress on level 0 counts strips against parts.
            setLevelProgress(operator, 0, parts, progress++);
            int left = currentSourceRect.left;
            int right = left + pieceWidth;
            int top = leftFromPieces;
            int bottom = leftFromPieces + pieceHeight;

            ((ExportRequest) sourceRequest).setRect(RectRecycler.obtain(left, top, right, bottom));

            // A garbage collection is requested before each strip bitmap is fetched, to free
            // memory from earlier strips.
            System.gc();
//            Retry while the source delivers no answer, or a few times while it delivers no bitmap
            int retryCount = 5;
            rawAnswer = requestSourceAnswer(operator, sourceRequest);
            while (rawAnswer == null || (bitmapAnswer = (BitmapAnswer) rawAnswer).getBitmap() == null && retryCount > 0) {

              System.gc();
              try {
                // Waits one second between attempts. An interrupt restores the thread's flag and
                // becomes an InterruptedIOException; the catch below handles it, and the method
                // returns null.
                Thread.sleep(1000);
              } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("Export interrupted");
              }
              rawAnswer = requestSourceAnswer(operator, sourceRequest);
              retryCount--;
            }

            System.gc();

            jpegWriter.writeTile(bitmapAnswer.getBitmap());
            // Each strip bitmap is released as soon as it has been written.
            bitmapAnswer.release();

            System.gc();


            leftFromPieces += pieceHeight;
          }
          jpegWriter.finish();
          setLevelProgress(operator, 0, 2, 1);

          bufferedOutputStream.flush();
          bufferedOutputStream.close();
          // The stream is closed before the EXIF data is written into the file by its path;
          // nulling it keeps the finally block from closing it again.
          bufferedOutputStream = null;

          ExifData exifData = operationSettings.getExifData();
          // Orientation 1 is the EXIF value for no rotation. The data is saved together with the
          // EXIF data loaded with the source image.
          exifData.setTag(Exify.TAG.ORIENTATION, (short) 1);
          exifData.save(operator.getState(EditorLoadSettings.class).getExifData(), saveFile.getAbsolutePath());

          operator.getState(ProgressState.class).finishExport();
        } else {
/////////// No Tiling needed for small pictures ///////////////////
          setLevelProgress(operator, 0, 3, 0);
          ((ExportRequest) sourceRequest).setRect(currentSourceRect);
          rawAnswer = requestSourceAnswer(operator, sourceRequest);
          bitmapAnswer = (BitmapAnswer) rawAnswer;
          setLevelProgress(operator, 0, 3, 1);

          bitmapAnswer.getBitmap().compress(Bitmap.CompressFormat.JPEG, operationSettings.getJpegQuality(), bufferedOutputStream);
          bitmapAnswer.release();

          setLevelProgress(operator, 0, 3, 2);

          bufferedOutputStream.flush();
          bufferedOutputStream.close();
          bufferedOutputStream = null;

          ExifData exifData = operationSettings.getExifData();
          exifData.setTag(Exify.TAG.ORIENTATION, (short) 1);
          exifData.save(operator.getState(EditorLoadSettings.class).getExifData(), saveFile.getAbsolutePath());

          operator.getState(ProgressState.class).finishExport();
        }
        // result is returned only when a JPEG export completes without an IOException.
        return result;

      } catch (IOException ioException) {
        ioException.printStackTrace();
      } finally {
        if (bufferedOutputStream != null) {
          try {
            bufferedOutputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Reached after the PNG branch and after any IOException in the JPEG path.
    return null;
  }


  @Override
  protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator,
      EditorSaveSettings operationSettings) {
    // The estimate is 1.5 plus the tile writer's own memory factor.
    return new BigDecimal("1.5").add(TileWriter.getMemoryFactor());
  }

  @Override
  public boolean isReady(EditorSaveSettings stateSettings) {
    return true;
  }
}
