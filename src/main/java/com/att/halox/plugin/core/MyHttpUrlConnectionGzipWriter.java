/*
 * Compresses a request body with gzip and writes it to a caller-supplied output stream. The
 * HttpPost and response arguments are not used.
 */
package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.methods.HttpPost;

public class MyHttpUrlConnectionGzipWriter implements HttpGzipWriter {
	@Override
	public void writeByGzipFormat(OutputStream outputStream, String requestBodyStr, NetWorkResponse netWorkResponse, HttpPost httpPost) {
		GZIPOutputStream gzipWriter = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			gzipWriter = new GZIPOutputStream(baos);
			gzipWriter.write(requestBodyStr.getBytes("UTF-8"));
			// finish() writes the gzip trailer, so the buffered bytes are complete before writeTo
			// copies them out.
			gzipWriter.finish();
			baos.writeTo(outputStream);
			// The caller's stream is flushed but not closed here; closing it stays with the
			// caller.
			outputStream.flush();
		} catch (IOException e) {
			// Errors are only logged, and nothing is thrown to the caller.
			LogUtil.e("MyHttpUrlConnectionGzipWriter", "the IOException in gzipWriter A :" + e.getMessage());
		} finally {
			try {
				gzipWriter.close();
				baos.close();
			} catch (IOException e) {
				LogUtil.e("MyHttpUrlConnectionGzipWriter", "the IOException in gzipWriter B:" + e.getMessage());
			}
		}
	}
}
