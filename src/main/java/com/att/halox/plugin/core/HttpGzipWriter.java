package com.att.halox.plugin.core;

import org.apache.http.client.methods.HttpPost;

import java.io.OutputStream;

/**
 * Writes a request body gzip-compressed, either into an output stream or into a POST request.
 */
public interface HttpGzipWriter {

    void writeByGzipFormat(OutputStream outputStream, String requestBodyStr, NetWorkResponse netWorkResponse, HttpPost httpPost);
}
