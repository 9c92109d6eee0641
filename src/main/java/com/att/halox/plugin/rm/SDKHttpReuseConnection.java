/*
 * Sends INetRequest objects as HTTP POSTs and reports the outcome to the request's INetResponse as
 * a JsonValue. addRequest queues each request on the TaskConveyor as a RequestTask, whose job runs
 * a RequestWorker. RequestWorker.execute builds the body and headers, picks timeouts and a client,
 * and sends the POST. A 200 reply goes to handleResponse, which inflates, wraps or parses the body
 * through deserialize; other statuses and exceptions reach the callback as error objects. One
 * static client is shared across calls: a first-call request stores it open, and the next
 * second-call request reuses it and then shuts it down, so they must arrive in that order.
 */
package com.att.halox.plugin.rm;

import com.att.halox.plugin.rm.json.JsonObject;
import com.att.halox.plugin.rm.json.JsonParser;
import com.att.halox.plugin.rm.json.JsonUtil;
import com.att.halox.plugin.rm.json.JsonValue;
import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.MyConveyor.core.TaskConveyor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Single shared provider; the private constructor leaves getInstance as the only way to obtain
 * one.
 */
@Deprecated
public class SDKHttpReuseConnection extends BaseHttpProcessor {

    /**
     * volatile so a provider published inside the synchronized block is seen fully built by
     * threads passing the unlocked first check.
     */
    private static volatile INetProvider mNetProvider;

    private SDKHttpReuseConnection() {
    }

    /**
     * Double-checked creation: the lock is taken only while no provider exists, and the inner
     * check stops two racing threads from both constructing one.
     */
    public static INetProvider getInstance() {
        if (mNetProvider == null)
            synchronized (SDKHttpReuseConnection.class) {
                if (mNetProvider == null) {
                    mNetProvider = new SDKHttpReuseConnection();
                }
            }
        return mNetProvider;
    }

    @Override
    public void exitme() {
        mNetProvider = null;
    }

    @Override
    public void addRequest(INetRequest request) {
        // Returns at once; the request is sent later, when the queued task's job is executed.
        TaskConveyor.getInstance().enqueue(new RequestTask(request));
    }

    /**
     * Returns null for null input or a failed UTF-8 decode, otherwise whatever JsonParser.parse
     * yields for the cleaned text; handleResponse turns a null result into a 400 error object.
     */
    public static JsonValue deserialize(byte[] bdata_all,
                                        INetRequest request) {
        if (bdata_all == null) {
            return null;
        }
        String rdata = "";
        try {
            rdata = new String(bdata_all, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.LogMe(e.getMessage());
            return null;
        }
        // The pattern is the two characters backslash and r, not a carriage return, so text such
        // as a\rb becomes ab before parsing.
        rdata = rdata.replace("\\r", "");
        if (rdata != null) {
            rdata = rdata.trim();
        }

        LogUtil.LogMe("server response come back ---->" + rdata);
        request.getType();

        JsonValue jsonV = null;
        jsonV = JsonParser.parse(rdata);

        return jsonV;
    }

    final static class RequestWorker {

        /**
         * Set by RequestTask before execute; execute logs and returns if it is still null.
         */
        INetRequest currentRequest;
        /**
         * Static, so a client stored by a first-call request outlives that worker and is picked up
         * by a later second-call request on another worker.
         */
        private static HttpClient akahttpClient;

        /**
         * Loops in 4096-byte chunks until read returns -1; execute uses it for non-200 bodies,
         * which are logged and then dropped.
         */
        private static String readStream(InputStream instream) throws IOException {
            ByteArrayOutputStream sbuf = new ByteArrayOutputStream();
            int readlen = 0;
            byte[] buff = new byte[4096];
            for (; ; ) {
                readlen = instream.read(buff);
                if (readlen == -1) {
                    break;
                }

                // Bytes are collected whole and decoded as UTF-8 once the stream ends.
                sbuf.write(buff, 0, readlen);
            }
            return sbuf.toString("UTF-8");
        }

        private static void handleResponse(INetRequest request,
                                           INetResponse response, HttpResponse httpResponse)
                throws IOException {
            // The same useGzip flag that compressed the request body in execute decides here
            // whether the reply is inflated.
            InputStream is = httpResponse.getEntity().getContent();

            if (request.useGzip()) {
                is = new GZIPInputStream(is);
            }

            byte[] bdata_all = JsonUtil.toByteArray(is);

            // Raw mode skips type handling and parsing: the body goes out as one string under
            // HttpRawBodyName, and the 400 fallback below does not apply.
            if (request.isHttpRawDataNeed()) {
                String dataStr = "";
                dataStr = new String(bdata_all, "UTF-8");
                JsonObject json = new JsonObject();
                json.put("HttpRawBodyName", dataStr);
                if (response != null)
                    response.response(request, json);
                return;
            }

            JsonValue jsonV = null;
            // Types 4 and 12 and every type not matched below are parsed as JSON; only types 1 and
            // 3 skip parsing.
            if ((4 == request.getType())
                    || (12 == request.getType())) {
                jsonV = deserialize(bdata_all, request);
            } else {
                // image responses are delivered as raw bytes
                if ((1 == request.getType())
                        || (3 == request.getType())) {
                    jsonV = new JsonObject();
                    ((JsonObject) jsonV).put("img", bdata_all);
                } else {
                    jsonV = deserialize(bdata_all, request);
                }
            }

            // Reached when deserialize returned null, so a registered callback gets an error
            // object instead of null.
            if (jsonV == null) {
                JsonObject json = new JsonObject();
                json.put("error_code", "400");
                json.put("error_msg_name", "server response error,unknown response !");
                LogUtil.LogMe("server response error,not a correct data format:" + new String(bdata_all, "UTF-8"));
                jsonV = json;
            }

            if (response != null) {
                response.response(request, jsonV);
            }
        }

        /**
         * Blocks the calling thread until the POST finishes; every result, errors included, is
         * reported only through the request's INetResponse.
         */
        public final void execute() {

            INetRequest request = currentRequest;
            if (request == null) {
                LogUtil.LogMe("the currentRequest is null...");
                return;
            }

            INetResponse response = request.getResponse();
            HttpPost post = null;

            String url = request.getUrl();

            // Type 111 sends a JSON body with caller-supplied headers and optional gzip; all other
            // types send form-encoded bytes from serialize, uncompressed.
            if (111 == request.getType()) {
                post = new HttpPost(url);

                post.addHeader("Accept", "*/*");

                if (request.getMyHeader() != null) {
                    request.getMyHeader().processHeader(post);
                }

                byte[] p = request.serializeByJson("UTF-8");

                if (p != null) {
                    ByteArrayEntity entity = null;

                    if (request.useGzip()) {
                        LogUtil.LogMe("ok,let`s use gzip...");
                        ByteArrayOutputStream gzipedData = new ByteArrayOutputStream();
                        GZIPOutputStream aos = null;
                        try {
                            // Closing the GZIPOutputStream before toByteArray writes the gzip
                            // trailer; reading the buffer earlier would give a truncated stream.
                            aos = new GZIPOutputStream(gzipedData);
                            aos.write(p);
                            aos.close();
                            entity = new ByteArrayEntity(gzipedData.toByteArray());
                        } catch (IOException e) {
                            LogUtil.LogMe(e.getMessage());
                        }
                    } else {
                        entity = new ByteArrayEntity(p);
                    }

                    post.setEntity(entity);
                }
            } else {
                post = new HttpPost(url);

                post.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

                byte[] p = request.serialize();

                if (p != null) {
                    post.setEntity(new ByteArrayEntity(p));
                }
            }

            HttpParams params = new BasicHttpParams();

            // Type 2 gets 90000 ms (90 s) connect and read timeouts with a 32 KiB (32768-byte)
            // socket buffer; others get 45 s and 8 KiB (8192 bytes).
            if (2 == request.getType()) {
                HttpConnectionParams.setSoTimeout(params, 90000);
                HttpConnectionParams.setConnectionTimeout(params, 90000);
                HttpConnectionParams.setSocketBufferSize(params, 32 * 1024);
            } else {
                HttpConnectionParams.setSoTimeout(params, 45000);
                HttpConnectionParams.setConnectionTimeout(params, 45000);
                HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
            }

            HttpClient httpClient = null;

            // Only https URLs take part in client reuse; plain http always gets a new client.
            if (request.getUrl().startsWith("https")) {
                if (request.IsAkaFirstCall()) {
                    httpClient = new DefaultHttpClient(params);
                    akahttpClient = httpClient;
                } else {
                    // A second call takes the stored client; if none was stored, or it was already
                    // shut down and cleared, httpClient is null and the request stops below
                    // without a callback.
                    if (request.IsAkaSecondCall()) {
                        httpClient = akahttpClient;
                    } else {
                        httpClient = new DefaultHttpClient(params);
                    }
                }

                LogUtil.LogMe("https connect to : " + request.getUrl());
            } else {
                httpClient = new DefaultHttpClient(params);
                LogUtil.LogMe("http connect to : " + request.getUrl());
            }

            if (httpClient == null) {
                LogUtil.LogMe("httpClient is null ,stop the request!");
                return;
            }

            // A proxy found for the request's context is set as the client's default route, on the
            // shared client as well.
            HttpHost proxyHttpHost = HttpProxy.getProxyHttpHost(request.getContext());
            if (proxyHttpHost != null)
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        proxyHttpHost);

            post.removeHeaders("Expect");

            HttpResponse httpResponse = null;
            String errorMsg = "";

            try {
                httpResponse = httpClient.execute(post);

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                LogUtil.LogMe("http response status code:" + statusCode);

                // Only status 200 reaches handleResponse; any other status, other 2xx codes
                // included, is answered with an http_statuscode object after its body is logged.
                if (statusCode == 200) {
                    handleResponse(request, response, httpResponse);
                } else {
                    InputStream is = httpResponse.getEntity().getContent();
                    request.useGzip();

                    String dataStr = "";
                    dataStr = readStream(is);

                    LogUtil.LogMe("the http response status code is " + statusCode + ",and the response content is:" + dataStr);
                    is.close();

                    if (response != null) {
                        JsonObject old = new JsonObject();
                        old.put("http_statuscode", statusCode);
                        old.put("msg", "got the unnormal http response status code from server.");
                        response.response(request, old);
                    }
                }

            } catch (IOException e) {
                errorMsg = e.getMessage();
                LogUtil.LogMe(errorMsg);
            } catch (Exception e) {
                errorMsg = e.getMessage();
                LogUtil.LogMe(errorMsg);
            } finally {

                // The shared client lives only from a first call to the next second call, and is
                // shut down and cleared here even when the send failed.
                if (request.IsAkaSecondCall() && akahttpClient != null) {
                    akahttpClient.getConnectionManager().shutdown();
                    akahttpClient = null;
                }

                // A first-call client stays open for its second call; other clients are shut down
                // after their single request.
                if (request.IsAkaFirstCall()) { //first call
                    // do nothing, so we can reuse the same connetion.
                } else {
                    httpClient.getConnectionManager().shutdown();
                }

                // errorMsg leaves the empty string only in the catch blocks, so this errorcode
                // object is sent only after an exception during sending or handling.
                if (!("".equals(errorMsg))) {
                    if (response != null) {
                        JsonObject old = new JsonObject();
                        old.put("errorcode", errorMsg);
                        response.response(request, old);
                    }
                }
            }
        }

    }
}
