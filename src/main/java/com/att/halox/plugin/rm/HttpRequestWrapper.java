/*
 * A plain INetRequest whose setters store values and whose getters return them. The two serialize
 * methods turn the JsonObject data into request bytes, either as JSON text (optionally wrapped in
 * square brackets) or as a UTF-8 form-encoded list of key=value pairs joined with '&'. Both return
 * null when no data has been set or the charset is unsupported, logging the latter.
 */
package com.att.halox.plugin.rm;

import android.content.Context;

import com.att.halox.plugin.rm.json.JsonObject;
import com.att.halox.plugin.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The plain INetRequest: holds the values it is given.
 */
public class HttpRequestWrapper implements INetRequest {

    private int type;
    private String url;
    private JsonObject data;
    private INetResponse response;
    private Context context;
    /**
     * Marks this request as the first or the second EAP-AKA call; the flags are only stored here.
     */
    private boolean akaFirstCall;
    private boolean akaSecondCall;
    /**
     * Only stored; neither serialize method compresses.
     */
    private boolean useGzip;
    private boolean usingBrackets;
    private HeaderSupporter headerSupporter;
    private boolean httpRawDataNeed;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setData(JsonObject data) {
        this.data = data;
    }

    @Override
    public void setResponse(INetResponse response) {
        this.response = response;
    }

    @Override
    public INetResponse getResponse() {
        return response;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setIsAkaFirstCall(boolean akaFirstCall) {
        this.akaFirstCall = akaFirstCall;
    }

    @Override
    public boolean IsAkaFirstCall() {
        return akaFirstCall;
    }

    @Override
    public void setIsAkaSecondCall(boolean akaSecondCall) {
        this.akaSecondCall = akaSecondCall;
    }

    @Override
    public boolean IsAkaSecondCall() {
        return akaSecondCall;
    }

    @Override
    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }

    @Override
    public boolean useGzip() {
        return useGzip;
    }

    /**
     * Sets, rather than reads, the flag that serializeByJson checks.
     */
    @Override
    public void usingBrackets(boolean usingBrackets) {
        this.usingBrackets = usingBrackets;
    }

    @Override
    public void setMyHeader(HeaderSupporter headerSupporter) {
        this.headerSupporter = headerSupporter;
    }

    @Override
    public HeaderSupporter getMyHeader() {
        return headerSupporter;
    }

    @Override
    public boolean isHttpRawDataNeed() {
        return httpRawDataNeed;
    }

    @Override
    public byte[] serializeByJson(String charset) {
        // No data gives null rather than an empty body.
        if (data == null) {
            return null;
        }
        // With brackets, JSON text T becomes "[T]", a one-element JSON array.
        String body = usingBrackets ? "[" + data.toJsonString() + "]" : data.toJsonString();
        try {
            // The caller chooses the charset; an unknown charset name is logged and gives null.
            return body.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            LogUtil.LogMe(e.getMessage());
            return null;
        }
    }

    @Override
    public byte[] serialize() {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : data.entries()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, and values pass through
                // String.valueOf, so a null value becomes "null". For example, entries "a b"=1
                // then "c"="x&y" give a+b=1&c=x%26y.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // Unlike serializeByJson, this method always uses UTF-8.
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.LogMe(e.getMessage());
            return null;
        }
    }
}
