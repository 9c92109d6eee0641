/*
 * Reads a response body as UTF-8 text line by line, rejoins the lines and hands the result to
 * responseMe; failures are logged through java.util.logging.
 */
package com.dalvarel.YesHttp.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextResponseHandler implements	ResponseHandler {

	public abstract void responseMe(String result);

	@Override
	public void onResponse(InputStream in, long contentLength,Request request2) {
		BufferedReader bis = null;
		String result = null;
		StringBuilder sb = new StringBuilder();
		try {
			bis = new BufferedReader(new InputStreamReader(in, "utf-8"));
			while ((result = bis.readLine()) != null) {
				// Each line gets a \n, so \r\n endings become \n and the text ends with a newline
				// whenever any line was read; "a\r\nb" gives "a\nb\n".
				sb.append(result).append("\n");
			}
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(TextResponseHandler.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(TextResponseHandler.class.getName()).log(
					Level.SEVERE, null, ex);
			// The caller learns of the failed read through the error listener instead.
			if (request2 != null && request2.getErrorListener() != null) {
				request2.getErrorListener().onError(new YesHttpError("ERROR-->:" + ex.getMessage()));
			}
			return;
		} finally {
			try {
				// Closing the reader also closes the response stream passed in.
				bis.close();
			} catch (IOException ex) {
				Logger.getLogger(TextResponseHandler.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		}

		// Not reached after a read error, so only complete text is delivered.
		responseMe(sb.toString());

	}

}
