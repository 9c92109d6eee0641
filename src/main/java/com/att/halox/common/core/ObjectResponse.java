package com.att.halox.common.core;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dorrira.MyDroidLib.util.json.DroidJsonHandler;

import org.json.JSONObject;

/**
 * Reads a JSON reply into a bean: a reply with an "error" member becomes the failure class, any
 * other the success class; the bean goes to the callback.
 */
public abstract class ObjectResponse extends TextResponseHandler {

    private final UniversalCallBack callBack;

    public ObjectResponse(UniversalCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract Class getOnFailedInstance();

    public abstract Class getOnSuccessInstance();

    @Override
    public void responseMe(String result) {
        if (callBack == null) {
            return;
        }
        Object bean;
        boolean failed;
        try {
            JSONObject json = new JSONObject(result);
            failed = json.has("error");
            bean = (failed ? getOnFailedInstance() : getOnSuccessInstance()).newInstance();
            DroidJsonHandler.ReadJson(bean, json, HaloXCommonCore.logProvider);
        } catch (Exception ex) {
            HaloXCommonCore.yeslog.error("the response could not be read: " + ex.getMessage());
            callBack.OnFailed(ex.getMessage());
            return;
        }
        if (failed) {
            callBack.OnFailed(bean);
        } else {
            callBack.onSuccess(bean);
        }
    }
}
