/*
 * Runs the second HTTP call of the exchange once the first call has produced its authentication
 * data, then routes the outcome. onResult registers a Job that posts the gzip-compressed second
 * request and reads a gzip-compressed reply. A non-empty reply goes to EapAkaSecondResponse. An
 * empty input, a non-200 status, an empty reply or an IOException is reported as an
 * aka_error_start string through EapAkaFirstResponse.onResponse. The HttpClient is shut down at
 * the end of every run.
 */
package com.att.halox.plugin.core;

import android.util.Log;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;
import com.dalvarel.itool.StringUtils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Do the second call in this handler and then forward the response into NetWork-response
 */

final class FirstResponseHandler implements ResponseHandlerListener {
    /**
     * The sender supplies the request URL, the basic header and the gzip writer that the second
     * call reuses.
     */
    final EapAkaFirstRequestSender exchange;
    final EapAkaFirstResponse firstResponse;
    final EapAkaSecondRequest secondRequest;
    final EapAkaSecondResponse secondResponse;
    /**
     * Its connection manager is shut down after one second call, so this client cannot serve
     * another request afterwards.
     */
    final HttpClient httpClient;

    FirstResponseHandler(EapAkaFirstRequestSender exchange,
						 EapAkaFirstResponse firstResponse,
						 EapAkaSecondRequest secondRequest,
						 EapAkaSecondResponse secondResponse, HttpClient httpClient) {
        this.exchange = exchange;
        this.firstResponse = firstResponse;
        this.secondRequest = secondRequest;
        this.secondResponse = secondResponse;
        this.httpClient = httpClient;
    }

    /**
     * response_authentication comes from the first call and is handed to
     * secondRequest.buildRequestData as the data for the second body.
     */
    @Override
    public final void onResult(final String response_authentication) {
        // run the second call in the background
        TextHtmlTasks.register(new Job() {
            @Override
            public final void execute() {
                // The second POST reuses the sender's URL, basic header and gzip writer. The
                // writer receives a null stream plus the HttpPost, so it must set the compressed
                // body as the post's entity, as MyHttpClientGzipWriter does.
                try {
                    // check response_authentication
                    if (StringUtils.isEmpty(response_authentication)) {
                        LogUtil.LogMe("response_authentication is null ,give up!");
                        firstResponse.onResponse(
                                "aka_error_start:response_authentication is null ,give up!", null);
                        return;
                    }
                    // do the second calling
                    LogUtil.LogMe("build the second call...");

                    //build POST calling
                    final HttpRequestBase httpRequest = EapAkaFirstRequestSender
                            .buildPostRequest(exchange.requestUrl, exchange.buildBasicHeader());
                    //gzip
                    exchange.gzipWriter.writeByGzipFormat(null,
                            secondRequest.buildRequestData(response_authentication),
                            secondResponse, (HttpPost) httpRequest);
                    //execute calling
                    final HttpResponse response = httpClient.execute(httpRequest);
                    // Only 200 counts as success. For example, a 500 yields
                    // "aka_error_start:Invalid responseCode in secondRequest,responseCode is:500".
                    final int responseCode = response.getStatusLine().getStatusCode();
                    LogUtil.LogMe("http response status code for second call:" + responseCode);
                    // report an invalid status code through the first response
                    if (responseCode != 200) {
                        firstResponse.onResponse(
                                "aka_error_start:Invalid responseCode in secondRequest,responseCode is:" + responseCode, null);
                        return;
                    }
                    // forward the second response body into the second response handler
                    final String secondResponseTxt =
                            EakAkaUtil.streamReader(new GZIPInputStream(response.getEntity().getContent()),
                                    secondResponse);
                    // The reply is unzipped as gzip, so a body that is not gzip-compressed throws
                    // an IOException in the GZIPInputStream constructor and is reported by the
                    // catch below.
                    if (!StringUtils.isEmpty(secondResponseTxt)) {
                        // the body carries the aka token, so only its length is logged
                        LogUtil.LogMe("secondResponseTxt length is :" + secondResponseTxt.length());
                        secondResponse.onResponse(secondResponseTxt, null);
                    } else {
                        LogUtil.LogMe("secondResponseTxt is null ,give up!");
                        firstResponse.onResponse(
                                "aka_error_start:secondResponseTxt is null ,give up!", null);
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; its message goes to both loggers before
                    // being reported as an error.
                    SecondCallLogger.e("IOException ..>>>> is :" + e.getMessage());
                    LogUtil.LogMe("IOException ..>>>> is :" + e.getMessage());
                    firstResponse.onResponse(
                            "aka_error_start:" + e.getMessage(), null);
                } finally {
                    // Runs on every path, including the early returns, so each handler's client
                    // serves a single second call.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        });
    }

    /**
     * Logs errors under its own simple class name as the tag.
     */
    final static class SecondCallLogger {
        public final static void e(String eMsg) {
            final String TAG = SecondCallLogger.class.getSimpleName();
            Log.e(TAG, eMsg);
        }
    }
}
