package com.att.halox.plugin.rm;

import android.content.Context;

import com.att.halox.plugin.rm.json.JsonObject;

/**
 * A plugin network request: where it goes, its data and how it is sent, and who gets the reply.
 */
public interface INetRequest {

    void setType(int type);

    int getType();

    void setUrl(String url);

    String getUrl();

    void setData(JsonObject data);

    void setResponse(INetResponse response);

    INetResponse getResponse();

    void setContext(Context context);

    Context getContext();

    void setIsAkaFirstCall(boolean akaFirstCall);

    boolean IsAkaFirstCall();

    void setIsAkaSecondCall(boolean akaSecondCall);

    boolean IsAkaSecondCall();

    void setUseGzip(boolean useGzip);

    boolean useGzip();

    /** whether the JSON body is sent wrapped in an array */
    void usingBrackets(boolean usingBrackets);

    void setMyHeader(HeaderSupporter headerSupporter);

    HeaderSupporter getMyHeader();

    /** whether the reply body is handed over as raw text rather than parsed */
    boolean isHttpRawDataNeed();

    /** the data as JSON text in the given charset */
    byte[] serializeByJson(String charset);

    /** the data as a UTF-8 form-urlencoded body */
    byte[] serialize();
}
