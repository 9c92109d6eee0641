/*
 * Loads the identity-provider list. execute builds a JSON request carrying the client ID and sends
 * it through a new HttpEngine. The response handler turns the reply into FN_IDPsItem objects or a
 * list of MyError. replyHeaders is state shared by the anonymous handlers: onResponseHeaders fills
 * it, and every MyError built on any path is given it. Each outcome reaches the callback as either
 * onIDPsResponse or onIDPsError. When callback is null, outcomes are only logged.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.FN_IDPsItem;
import com.att.halox.common.beans.IDPsResponse;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job that POSTs the client ID and converts the reply into either an IDP list or a list of
 * MyError for the callback.
 */
final class IdpsFetchTask implements Job {
    final IDPsResponse callback;
    final String clientId;

    IdpsFetchTask(String clientId, IDPsResponse callback) {
        this.callback = callback;
        this.clientId = clientId;
    }

    @Override
    public final void execute() {
        // Filled by onResponseHeaders and handed to every MyError built below, including those
        // from getJsonBody and the error listener.
        HashMap replyHeaders = new HashMap();
        String idppUrl = EnvSelector.endPoint.Endpoint4loadFirstNet_IDPs();
        JsonRequest jsonRequest = new JsonRequest(idppUrl, new TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                JSONObject retObj;
                try {
                    HaloXCommonCore.yeslog.info("the response in loadIDPs>>>:" + response);
                    try {
                        // A body that does not parse as a JSON object is reported as a one-element
                        // error list with a null code and the parser's message.
                        retObj = new JSONObject(response);
                    } catch (JSONException e) {
                        if (callback != null) {
                            MyError error = new MyError(null, e.getMessage(), replyHeaders);
                            List<MyError> errorList = new ArrayList<>();
                            errorList.add(error);
                            callback.onIDPsError(errorList);
                        }
                        return;
                    }

                    // 编写错误解析逻辑。
                    if (retObj.has("errorMessageConfig")) {
                        // The presence of "errorMessageConfig" makes this an error reply even if
                        // "fnIDPConfig" is also present. If its value is not an array,
                        // getJSONArray throws and the outer catch reports a single error instead.
                        JSONArray errorArr = retObj.getJSONArray("errorMessageConfig");
                        if (errorArr != null) {
                            List<MyError> error = new ArrayList<MyError>();
                            HaloXCommonCore.yeslog.error("the IDPerrors is not null!");
                            int len = errorArr.length();
                            // Entries lacking either errorCode or errorMessage are skipped, so the
                            // list can be empty. For example, [{"errorCode":"E1"}] yields
                            // onIDPsError with zero errors. An element that is not an object makes
                            // getJSONObject throw, which the outer catch turns into one error.
                            for (int i = 0; i < len; i++) {
                                JSONObject errorItem = errorArr.getJSONObject(i);
                                HaloXCommonCore.yeslog.error(" the errorItem-->" + errorItem);
                                if (errorItem != null) {
                                    String errorCode = null;
                                    String errorMessage = null;

                                    if (errorItem.has("errorCode")) {
                                        errorCode = errorItem.getString("errorCode");
                                    }
                                    if (errorItem.has("errorMessage")) {
                                        errorMessage = errorItem.getString("errorMessage");
                                    }
                                    if (errorCode != null && errorMessage != null) {
                                        MyError merror = new MyError(errorCode, errorMessage, replyHeaders);
                                        error.add(merror);
                                    }
                                }
                            }
                            // 成功解析到错误。
                            if (callback != null) {
                                callback.onIDPsError(error);
                            }
                            return;
                        }
                    }

                    // Without an error config, "fnIDPConfig" is required. A missing key or a
                    // non-array value throws here and is reported by the outer catch as a
                    // one-element error list.
                    JSONArray confArr = retObj.getJSONArray("fnIDPConfig");
                    if (confArr == null) {
                        HaloXCommonCore.yeslog.error("the IDPconfigs is null,return!");
                        if (callback != null) {
                            callback.onIDPsResponse(null);
                        }
                        return;
                    }
                    int length = confArr.length();
                    List<FN_IDPsItem> idps = new ArrayList<FN_IDPsItem>();
                    // Both fields are optional per entry and stay null when absent, so an
                    // FN_IDPsItem may hold a null name or URL. An empty array gives onIDPsResponse
                    // with an empty list.
                    for (int i = 0; i < length; i++) {
                        JSONObject idpConf = confArr.getJSONObject(i);
                        HaloXCommonCore.yeslog.error(" the idpConf-->" + idpConf);
                        if (idpConf != null) {
                            String idpDisplayName = null;
                            String idpLoginURL = null;
                            try {
                                if (idpConf.has("idpDisplayName")) {
                                    idpDisplayName = idpConf.getString("idpDisplayName");
                                }
                                if (idpConf.has("idpLoginUrl")) {
                                    idpLoginURL = idpConf.getString("idpLoginUrl");
                                }
                                HaloXCommonCore.yeslog.info("idpDisplayName>>:" + idpDisplayName + ",idpLoginURL:" + idpLoginURL + "<<<");
                            } catch (JSONException e) {
                                // A field that cannot be read aborts the whole load. Items already
                                // collected are dropped, and only this error is reported.
                                HaloXCommonCore.yeslog.error("the JSONExceptionx in loadIDPs>>>:" + e.getMessage());
                                if (callback != null) {
                                    MyError errorA = new MyError(null, e.getMessage(), replyHeaders);
                                    List<MyError> errorList = new ArrayList<>();
                                    errorList.add(errorA);
                                    callback.onIDPsError(errorList);
                                }
                                return;
                            }
                            FN_IDPsItem idp = new FN_IDPsItem(idpDisplayName, idpLoginURL);
                            idps.add(idp);
                        }
                    }
                    if (callback != null) {
                        callback.onIDPsResponse(idps);
                    }
                } catch (JSONException e) {
                    // Catches JSONExceptions from the array and element lookups above and reports
                    // each as a one-element list with a null code.
                    if (callback != null) {
                        MyError errorA = new MyError(null, e.getMessage(), replyHeaders);
                        List<MyError> errorList = new ArrayList<>();
                        errorList.add(errorA);
                        callback.onIDPsError(errorList);
                    }
                }
            }
        },
                new ErrorListener() {
                    @Override
                    public final void onError(YesHttpError error) {
                        // Failures reported by the engine reach the callback the same way, as a
                        // single error carrying the engine's message.
                        HaloXCommonCore.yeslog.error("the onErrorResponseA in loadIDPs>>>:" + error.getMessage());
                        if (callback != null) {
                            MyError errorA = new MyError(null, error.getMessage(), replyHeaders);
                            List<MyError> errorList = new ArrayList<>();
                            errorList.add(errorA);
                            callback.onIDPsError(errorList);
                        }
                    }
                }, HaloXCommonCore.yeslog, (short) 2) {

            // Built on the first getJsonBody call and reused afterwards, because the length check
            // skips rebuilding once the key is set.
            private JSONObject jsonBody = new JSONObject();

            @Override
            public final void onResponseHeaders(Map<String, List<String>> mulHeaders) {
                // Copies the response headers into the shared replyHeaders through HeaderUtils so
                // that the error paths can pass them on.
                HeaderUtils.copyFirstValues(mulHeaders, replyHeaders);
            }

            @Override
            public final String getJsonBody() {
                if (jsonBody.length() == 0) {
                    try {
                        // With a null clientId, org.json's put removes the key instead of storing
                        // it. The object then stays empty, "{}" is sent, and the check above runs
                        // again on each call.
                        jsonBody.put("clientID", clientId);
                    } catch (JSONException e) {
                        if (callback != null) {
                            MyError errorA = new MyError(null, e.getMessage(), replyHeaders);
                            List<MyError> errorList = new ArrayList<>();
                            errorList.add(errorA);
                            callback.onIDPsError(errorList);
                        }
                    }
                }

                return jsonBody.toString();
            }
        };

        HttpEngine httpEngine = new HttpEngine();
        httpEngine.execute(jsonRequest);
    }
}
