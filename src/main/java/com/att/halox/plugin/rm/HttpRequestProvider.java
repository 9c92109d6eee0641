/*
 * Builds and queues the two JSON requests of the EAP-AKA exchange. Both public methods give up
 * without any callback when the IMSI or device id is null. Otherwise they fill a JsonObject with
 * the same device fields, pick the stage or production host from env, and wrap it with
 * m_buildRequest as type 111. The request then goes to the shared SDKHttpReuseConnection instance
 * along with the given INetResponse. The first call sends message-id 1; the second sends
 * message-id 2 plus the SES answer under aka-challenge-rsp.
 */
package com.att.halox.plugin.rm;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.att.halox.plugin.core.EakAkaUtil;
import com.att.halox.plugin.core.Env;
import com.att.halox.plugin.rm.json.JsonObject;
import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.MyConveyor.core.BaseTask;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.core.TaskConveyor;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpRequestBase;

@Deprecated
public class HttpRequestProvider {

	public static void EPAKAAuthNFirstCall(Env env,Context context,INetResponse response, String subscriberId_IMSI,String uuid_deviceid) {

		if (subscriberId_IMSI == null || uuid_deviceid == null) {
			LogUtil
					.LogMe("imsi and deviceid are null in EPAKAAuthNFirstCall,give up .....");
			return;
		}

		LogUtil.LogMe("in EPAKAAuthNFirstCall .....");
		JsonObject _data = new JsonObject();

		_data.put("message-id", 1l);
		_data.put("method", "3gppAuthentication");

		byte[] dd = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			dd = uuid_deviceid.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.LogMe(e.getMessage());
		}
		// Flag 0 is Base64.DEFAULT, which ends the output with a line terminator that trim
		// removes; for example "abc" encodes to "YWJj" plus a newline and is sent as "YWJj".
		String strBase64 = Base64.encodeToString(dd, 0).trim();

		_data.put("device-id", strBase64);
		_data.put("imsi-eap", EakAkaUtil.buildImsiEap(subscriberId_IMSI));
		_data.put("device-type", 0l);
		_data.put("os-type", 0l);
		_data.put("device-name", Build.MANUFACTURER);

		 
		// Only Env.STAGE selects the stage host; any other value, null included, selects the
		// production host.
		String urlValue = Env.STAGE == env ? "https://stage.service.example/WFC":"https://service.example/WFC";
		LogUtil.LogMe("connect to :" + urlValue); 

		INetRequest netReq = m_buildRequest(urlValue, _data, response,
				111, context);
		// Marks the request as the first call and asks for gzip and brackets; the header callback
		// adds the JSON and gzip headers when the request object is not null.
		netReq.setIsAkaFirstCall(true);
		netReq.setUseGzip(true);
		netReq.usingBrackets(true);
		netReq.setMyHeader(new HeaderSupporter(){

			@Override
			public final void processHeader(HttpRequestBase request) {
				if(request != null) { 
					request.addHeader("Content-Type", "application/json");
                    request.addHeader("Content-Encoding","gzip");
                    request.addHeader("Accept-Encoding","gzip");
 				}
			}
			
		});
		SDKHttpReuseConnection.getInstance().addRequest(netReq);

	}

	public static void EPAKAAuthNSecondCall(Env env,Context context,INetResponse response, String subscriberId_IMSI,String uuid_deviceid, String response_authentication) {

		if (subscriberId_IMSI == null || uuid_deviceid == null) {
			LogUtil
					.LogMe("imsi and deviceid are null in EPAKAAuthNFirstCall,give up .....");
			return;
		}

		LogUtil.LogMe("in EPAKAAuthNSecondCall .....");
		JsonObject _data = new JsonObject();

		_data.put("message-id", 2l);
		_data.put("method", "3gppAuthentication");

		byte[] dd = null;
		try {
			dd = uuid_deviceid.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.LogMe(e.getMessage());
		}
		String strBase64 = Base64.encodeToString(dd, 0).trim();

		_data.put("device-id", strBase64);
		_data.put("imsi-eap", EakAkaUtil.buildImsiEap(subscriberId_IMSI));
		_data.put("device-type", 0l);
		_data.put("os-type", 0l);
		_data.put("device-name", Build.MANUFACTURER);
		// The value the first call listener stored in response_authentication.
		_data.put("aka-challenge-rsp", response_authentication);

		String urlValue = Env.STAGE == env ? "https://stage.service.example/WFC":"https://service.example/WFC";
		LogUtil.LogMe("connect to :" + urlValue); 
		
		
		INetRequest netReq = m_buildRequest(urlValue, _data, response,111, context);
		netReq.setIsAkaSecondCall(true);
		netReq.setUseGzip(true);
		netReq.usingBrackets(true);
		netReq.setMyHeader(new HeaderSupporter(){

			@Override
			public final void processHeader(HttpRequestBase request) {
				if(request != null) { 
					request.addHeader("Content-Type", "application/json");
                    request.addHeader("Content-Encoding","gzip");
                    request.addHeader("Accept-Encoding","gzip");
 				}
			}
			
		});
		SDKHttpReuseConnection.getInstance().addRequest(netReq);

	}
	 
 
	/**
	 * Wraps the job in a BaseTask whose getJob returns it and queues that task on the TaskConveyor
	 * instance.
	 */
	private static void executeTask(final Job job) {
		TaskConveyor.getInstance().enqueue(new BaseTask() {
			@Override
			public final Job getJob() {
				return job;
			}
		});
	}

	/**
	 * Copies url, data, response listener, type and context into a new HttpRequestWrapper.
	 */
	private static INetRequest m_buildRequest(String url, JsonObject data,
			INetResponse res, int type,Context context) {

		INetRequest result = new HttpRequestWrapper();
		result.setType(type);
		result.setUrl(url);
		result.setData(data);
		result.setResponse(res);
		result.setContext(context);
		return result;
	}

	private static JsonObject m_buildRequestBundle() {

		JsonObject result = new JsonObject();
		result.put("respType", "json");
		return result;
	}

	private static JsonObject m_buildRequestWithAppid(String appId) {

		JsonObject result = new JsonObject();
		result.put("respType", "json");
		result.put("appID", appId);
		return result;
	}

	

}
