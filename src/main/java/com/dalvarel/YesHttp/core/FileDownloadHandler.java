/*
 * Streams a response body into a file under a fixed directory, reports progress along the way, and
 * then names the saved file through onFileSaved. The constructor creates the directory if it is
 * absent. onResponse derives a file name from the request URL on first use and copies the stream
 * in 1024-byte reads. On an open or write failure it logs the error and passes it to the request's
 * error listener instead of calling onFileSaved.
 */
package com.dalvarel.YesHttp.core;

import com.bridato.syncdrive.android.model.device.ByteEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadHandler implements ResponseHandler {

	private final String directory;
	private Request.RequestLogger logger;
	private String fileName = null;
	private ProgressListener progressListener;

	public abstract void onFileSaved(String fileName);

	public FileDownloadHandler(String directory,
			Request.RequestLogger logger, ProgressListener progressListener) {
		this.progressListener = progressListener;
		this.directory = directory;
		this.logger = logger;

		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!directory.endsWith(File.separator)) {
			directory += File.separator;
		}

	}

	@Override
	public final void onResponse(InputStream in, long contentLength,
			Request request) {

		if (logger != null) {
			logger.info("FileDownLoadResponse contentLength:" + contentLength);

		}

		FileOutputStream fos = null;
		try {
			fos = null;
			int len = 0;
			long saved = 0;
			// Holds the fraction last reported; a new report goes out only once progress has grown
			// by at least 0.001 since then. With contentLength 2,000,000, each full read adds
			// about 0.0005, so progress is reported about every second read.
			float progress_cut_off_pos = (float) 0.000;
			byte[] buff = new byte[1024];

			// The name is derived from the URL bytes through ByteEncoder only while the field is
			// unset and is then kept, so later responses on the same handler write to the same
			// file.
			if (fileName == null || "".equals(fileName)) {
				fileName = ByteEncoder.encode(request.getUrl().getBytes());

			}

			fos = new FileOutputStream(new File(directory, fileName));

			while ((len = in.read(buff)) > 0) {
				saved += len;
				float p = (float) saved / contentLength;
				fos.write(buff, 0, len);
				if (p - progress_cut_off_pos >= 0.001F) {
					progressListener.onProgress(p);
					progress_cut_off_pos = p;
				}
			}
			// 当下载完成保存多少数据
			if (logger != null) {
				logger.info("saved size when done:" + saved);

			}
			fos.flush();
		} catch (FileNotFoundException e1) {
			if (logger != null) {
				logger.warn("FileDownLoadResponse A,error:" + e1.getMessage());

			}
			reportError(request, e1);
			return;

		} catch (IOException e) {
			if (logger != null) {
				logger.warn("FileDownLoadResponse B,error:" + e.getMessage());

			}
			reportError(request, e);
			return;
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {

				if (logger != null) {
					logger.warn("FileDownLoadResponse C,error:"
							+ e.getMessage());

				}
				// A failed close is only logged and returns before onFileSaved, without reaching
				// the error listener.
				return;
			}
		}

		// Called only when the file was written and closed without error.
		onFileSaved(fileName);

	}

	// A failed save is told to the request's error listener, so the caller is not left waiting.
	private static void reportError(Request request, IOException e) {
		if (request != null && request.getErrorListener() != null) {
			request.getErrorListener().onError(new YesHttpError("ERROR-->:" + e.getMessage()));
		}
	}
}
