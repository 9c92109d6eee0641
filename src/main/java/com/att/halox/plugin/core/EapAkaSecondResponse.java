/*
 * Turns the body of the second call into the final aka result and, on success, caches the token
 * for later process() calls. The body must be a JSON array whose first object may carry
 * response-code, message-id and aka-token. A non-empty aka-token is saved and delivered; every
 * other outcome is delivered as a string starting with aka_error_start. Results leave only through
 * the TheResponse passed in.
 */
package com.att.halox.plugin.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.itool.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EapAkaSecondResponse implements NetWorkResponse {

    private final EapAkaProcessor.TheResponse mResponse;
    private final EapAkaParameter mParameter;


    public EapAkaSecondResponse(EapAkaParameter eapAkaParameter,
                                EapAkaProcessor.TheResponse response) {
        this.mResponse = response;
        this.mParameter = eapAkaParameter;
    }

    /**
     * Every path returns null, and the listener argument is never read.
     */
    @Override
    public String onResponse(String responseBody, ResponseHandlerListener responseHandlerListener) {

        //check the responseBody
        if (StringUtils.isEmpty(responseBody)) {
            mResponse.doResponse(mParameter, "aka_error_start:The response of backend is null in the Second call.");
            return null;
        }
        // A body that already holds the aka_error_start marker is passed on unchanged as an error,
        // without JSON parsing.
        if (responseBody.contains("aka_error_start")) {
            mResponse.doResponse(mParameter, responseBody);
            return null;
        }
        //transfer body as JSONArray
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            LogUtil.LogMe("the size of it:" + jsonArray.length());
            if (jsonArray.length() > 0) {
                // Only the first object of the array is read; any later elements are ignored.
                final JSONObject result = jsonArray.getJSONObject(0);
                //parse the JSONArray
                String response_code = "";
                // Each field defaults to the empty string when absent, so a missing aka-token
                // takes the error branch below.
                if (result.has("response-code")) {
                    response_code = result.getString("response-code");
                }
                String message_id = "";
                if (result.has("message-id")) {
                    message_id = result.getString("message-id");
                }
                String aka_token = "";
                if (result.has("aka-token")) {
                    aka_token = result.getString("aka-token");
                }
                // the aka token itself is not written to the log
                LogUtil.LogMe("response_code:" + response_code + ",message_id:" + message_id + ",aka_token:"
                        + (StringUtils.isEmpty(aka_token) ? aka_token : "[hidden]"));

                if (!StringUtils.isEmpty(aka_token)) {
                    // save it into local cache
                    Context context = mParameter.getmContext();
                    // The stamp is taken here at save time, so the 60000 ms reuse window in
                    // EapAkaProcessor counts from this moment. The file name and keys must match
                    // the ones EapAkaProcessor reads, or cached tokens are never found.
                    AkaTokenBean akaTokenBean = new AkaTokenBean(
                            mParameter.getDevice_imsi(), System.currentTimeMillis(), aka_token);
                    SharedPreferences.Editor editor =
                            context.getSharedPreferences("aka_token_FILE_NAME", Context.MODE_PRIVATE).edit();
                    editor.putString("deviceIMSI", akaTokenBean.getImsi());
                    editor.putString("akaToken", akaTokenBean.getAkaToken());
                    editor.putLong("theTimeStamp", akaTokenBean.getTheTimeStamp());
                    // apply() commits the edit without blocking on the disk write, so the token is
                    // delivered right after.
                    editor.apply();
                    // response it to UI
                    mResponse.doResponse(mParameter, aka_token);
                } else {
                    // Example: an object with response-code E1 and message-id 2 but no aka-token
                    // yields "aka_error_start:The aka_token is
                    // null,response_code:E1,message_id:2,aka_token:" with an empty tail.
                    mResponse.doResponse(mParameter, "aka_error_start:The aka_token is null,"
                            + "response_code:" + response_code + ","
                            + "message_id:" + message_id + ","
                            + "aka_token:" + aka_token);
                }
            } else {
                mResponse.doResponse(mParameter, "aka_error_start:The response json array backend is empty in the Second call.");
            }

        } catch (JSONException e) {
            // A body that is not a JSON array, or whose first element is not an object, ends up
            // here.
            mResponse.doResponse(mParameter, "aka_error_start:The exception in the Second call of EapAka,Error is:" + e.getMessage());
        }
        return null;

    }

}
