/*
 * Compresses a request body with gzip in memory and attaches it to an Apache HttpPost as a
 * byte-array entity. The output stream and response arguments are not used.
 */
package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class MyHttpClientGzipWriter implements HttpGzipWriter {
	@Override
	public void writeByGzipFormat(OutputStream outputStream, String requestBodyStr, NetWorkResponse netWorkResponse, HttpPost httpPost) {
		ByteArrayEntity byteArrayEntity = null;
		try {
			// Compressed:
			ByteArrayOutputStream backupStream = new ByteArrayOutputStream();
			// close() must run before toByteArray(), because it writes the gzip trailer; reading
			// earlier would give an incomplete stream.
			OutputStream compress = new GZIPOutputStream(backupStream);
			compress.write(requestBodyStr.getBytes("UTF-8"));
			compress.flush();
			compress.close();
			byteArrayEntity = new ByteArrayEntity(backupStream.toByteArray());
		} catch (IOException e) {
			// After an IOException the entity stays null, and setEntity below receives null.
			LogUtil.LogMe("error in MyHttpClientGzipWriter:" + e.getMessage());
		}
		// set entity
		httpPost.setEntity(byteArrayEntity);
	}
}
