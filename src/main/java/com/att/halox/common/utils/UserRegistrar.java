/*
 * Registers a user as a background job. It posts a JSON body of the bean's profile fields with
 * identity headers, then turns the reply into either a RegistrationUserDetails or a
 * RegisterationPolicyException for the listener. A reply counts as success only if it is JSON, has
 * status SUCCESS and has a data key; accessID and mkid_GUID are read from data when present. Error
 * messages are parsed as JSON for a requestError code and message. Every listener call is guarded
 * by a null check, so a null listener is allowed.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.RegistrationUserDetails;
import com.att.halox.common.beans.UserRegistrationMKBean;
import com.att.halox.common.core.UserRegistrationListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UserRegistrar implements com.dalvarel.MyConveyor.core.Job {

	/**
	 * Set once at construction. They are read later from the handlers and the request callbacks
	 * when the engine runs the request.
	 */
	final UserRegistrationMKBean registrationBean;
	final UserRegistrationListener listener;


	UserRegistrar(UserRegistrationMKBean registrationBean,UserRegistrationListener listener) {
		this.registrationBean = registrationBean;
		this.listener = listener;

	}
	
	
	@Override
	public void execute() {
        com.dalvarel.YesHttp.core.TextResponseHandler resHandler = new com.dalvarel.YesHttp.core.TextResponseHandler() {
			
			@Override
			public void responseMe(String response) {

                HaloXCommonCore.yeslog.error("the response on userRegistration.responseMe=====>:"+response);

                JSONObject responseObj;
                // A reply that is not JSON fails with the parser's message and stops here.
                try {
                    responseObj = new JSONObject(response);
                } catch (JSONException e) {
                    HaloXCommonCore.yeslog.error("invalid json format response in userRegistration.responseMe=====>:"+e.getMessage());
                    if (listener != null){
                        listener.onFailed(new RegisterationPolicyException(null,"invalid json format response in userRegistration.responseMe=====>:"+e.getMessage(),null,null));}
                    return;
                }

                // A reply without a status key is a failure, not a default success.
                if (!responseObj.has("status")) {
                    HaloXCommonCore.yeslog.error("invalid status in response ! status is null!");
                    if (listener != null)
                        listener.onFailed(new RegisterationPolicyException(null,"invalid status in response ! status is not exist!",null,null));
                    return;
                }
                try {
                    String status = responseObj.getString("status");
                    // The comparison is exact and case-sensitive, so a status of "success" in
                    // lower case fails.
                    if (!"SUCCESS".equals(status)) {
                        HaloXCommonCore.yeslog.error("invalid status in response ! status is :!"+status);
                        if (listener != null)
                            listener.onFailed(new RegisterationPolicyException(null,"invalid status in response ! status is :!"+status,null,null));
                        return;
                    }

                    if (!responseObj.has("data")) {
                        HaloXCommonCore.yeslog.error("invalid data in response ! data is null!");
                        if (listener != null)
                            listener.onFailed(new RegisterationPolicyException(null,"invalid data in response ! data is null!",null,null));
                        return;
                    }

                    // Either id stays null when data lacks its key, so a success can carry nulls.
                    // Example: data {"accessID":"a1"} gives details with accessID a1 and a null
                    // GUID.
                    String  accesssId=null;
                    String guid = null;
                    JSONObject jData = responseObj.getJSONObject("data");
                    if (jData.has("accessID")) {
                        accesssId = jData.getString("accessID");
                    }
                    if (jData.has("mkid_GUID")) {
                        guid = jData.getString("mkid_GUID");
                    }
                    if (listener != null)
                        listener.onSuccess(new RegistrationUserDetails(accesssId, guid));

                } catch (JSONException e) {
                    // A data value that is not a JSON object ends up here and is only logged, with
                    // no listener call.
                    HaloXCommonCore.yeslog.error("exception in getting json property:"+e.getMessage());
                }

			}
		};

		
		com.dalvarel.YesHttp.core.ErrorListener errListener = new com.dalvarel.YesHttp.core.ErrorListener() {
			
			@Override
			public void onError(YesHttpError error) {
				HaloXCommonCore.yeslog.error("the onErrorResponse in userRegistration======>>>:" + error.getMessage());

                String resp = error.getMessage();
                // A null error message returns without any callback to the listener.
                if (resp == null) {
                    HaloXCommonCore.yeslog.error("error_response is null in userRegistration.onErrorResponse!");
                    return;
                }
                JSONObject responseObj;
                String errCode=null;
                String errorKey=null;
                // An error text that is not JSON fails with that text embedded in the exception
                // message.
                try {
                    responseObj = new JSONObject(resp);
                }catch(JSONException e){
                    HaloXCommonCore.yeslog.error("invalid json format response in userRegistration.onErrorResponse=====>:"+resp);
                    if (listener != null)
                        listener.onFailed(new RegisterationPolicyException(null,"invalid json format response in userRegistration.onErrorResponse=====>:"+resp,null,null));
                    return;
                }

                // A missing requestError or field is caught and only logged, and the failure is
                // still reported with whatever was read. Example: without requestError, both the
                // code and the message are null.
                try {
                    JSONObject eObj = responseObj.getJSONObject("requestError");
                    if (eObj == null) {
                        HaloXCommonCore.yeslog.debug("the jSONArray is null!");
                        return;
                    }
                    errCode = eObj.getString("code");
                    errorKey = eObj.getString("message");
                    HaloXCommonCore.yeslog.debug("the code:" + errCode);
                    HaloXCommonCore.yeslog.debug("the message:" + errorKey);
                }catch(JSONException e){
                    HaloXCommonCore.yeslog.error("=====>:"+e.getMessage());
                }

                if (listener != null){
                    RegisterationPolicyException rpe = new RegisterationPolicyException(errCode,errorKey,null,null);
                    listener.onFailed(rpe);
                }

			}
		};
		

    	String url;
    	// A null or zero-length bean URL falls back to the environment's registration endpoint.
    	if(!TextUtils.isEmpty(registrationBean.getRequestUrl()))
		{
			url = registrationBean.getRequestUrl();
		}
    	else
    		url = EnvSelector.endPoint.Endpoint4UserRegistration();
		com.dalvarel.YesHttp.core.JsonRequest jReq = new com.dalvarel.YesHttp.core.JsonRequest(url, resHandler, errListener, HaloXCommonCore.yeslog, (short) 2) {

			// Built lazily on the first getJsonBody call and reused afterwards, so bean changes
			// made after that point are not sent.
			JSONObject body = new JSONObject();

			@Override
			public void addHeaders(HashMap headers) {

				headers.put("Content-Type", "application/json");
				// Every header value comes straight from the bean and is added unconditionally.
				headers.put("deviceIMSI", registrationBean.getdeviceIMSI());
				headers.put("subscriberID", registrationBean.getsubscriberID());
				headers.put("Authorization", "Bearer "+registrationBean.getAccess_token());
				headers.put("mobile",registrationBean.getContactNumber());
				headers.put("userGUID", registrationBean.getUserGUID());
			}
			
			
			@Override
			public String getJsonBody(){
				
				// Only a still-empty body is filled. If a put or the address conversion throws
				// JSONException, the catch logs it and the body keeps only the fields already put.
				// For example, it keeps just firstName and lastName when the address fails, and
				// later calls do not retry.
				if (body.length() == 0) {
					try {
						// With org.json, putting a null value removes the key, so null bean fields
						// are left out of the body.
						body.put("firstName", registrationBean.getFirstName());
						body.put("lastName", registrationBean.getLastName());
						JSONObject address = new JSONObject(registrationBean.getAddress());
						body.put("address",address );
						body.put("zipcode", registrationBean.getZipcode());
						body.put("password_verified", registrationBean.isPassword_verified());
						body.put("pin", registrationBean.getPin());
						body.put("contactNumber", registrationBean.getContactNumber());
						body.put("email_verified", registrationBean.isEmail_verified());
						body.put("contactEmail", registrationBean.getContactEmail());
						body.put("accessId_value", registrationBean.getAccessId_value());
						body.put("mkid_create", registrationBean.isMkid_create());
						body.put("accessId_create", registrationBean.isAccessId_create());
					} catch (JSONException e) {
						HaloXCommonCore.yeslog.error("error in userRegistration:" + e.getMessage());
					}
				}
				return body.toString();
			}
			
		};
		
		// Each run uses a new engine, and the handlers above receive the outcome.
		com.dalvarel.YesHttp.core.HttpEngine engine = new com.dalvarel.YesHttp.core.HttpEngine();
		engine.execute(jReq);
	}



}
