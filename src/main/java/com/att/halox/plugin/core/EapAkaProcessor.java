/*
 * Produces an aka token for a device, either from a 60-second SharedPreferences cache keyed by
 * IMSI or from a two-step network exchange. process() checks the cache first. On a miss, it
 * registers a Job that builds the first and second request and response handlers and passes them
 * to EapAkaFirstRequestSender. The shared response object is given to both handlers, and a cache
 * hit is delivered through it directly. EapAkaSecondResponse writes the same preference file and
 * keys that process() reads here.
 */
package com.att.halox.plugin.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;
import com.dalvarel.itool.StringUtils;

public class EapAkaProcessor implements EapProcessor {

	/**
	 * Delivers the final aka result to the caller
	 */
	private final TheResponse response = new TheResponse() {
		// Disconnects the EAP service helper before delivering anything, then prefers the plugin
		// callback's listener; a broadcast is sent only when the callback or its listener is
		// missing. Text starting with aka_error_start is an error: it is logged in full and sent
		// as error_msg. Any other text is a token, hidden in the log and sent as aka_token.
		@Override
		public final void doResponse(EapAkaParameter eapAkaParameter, String resultTxt) {
			// disconnect IMSIHelper after getting the response in any scenario
			if (eapAkaParameter.getEapServiceHelper() != null) {
				eapAkaParameter.getEapServiceHelper().disconnect();
				LogUtil.LogMe("disconnect iMSIHelper....");
			} else {
				LogUtil.LogMe("iMSIHelper is null , do not need to apply disconnect ");
			}
			// the aka token itself is not written to the log
			LogUtil.LogMe("the responseData is :"
					+ (resultTxt != null && resultTxt.startsWith("aka_error_start") ? resultTxt : "[aka token hidden]")
					+ " in EapAkaProcessor...");

			if (eapAkaParameter.getPluginCallBack() != null && eapAkaParameter.getPluginCallBack().loadListener() != null) {
				LogUtil.LogMe("PluginCallBack is available, delivery aka-response PluginCallBack!");
				eapAkaParameter.getPluginCallBack().loadListener().onResponse(resultTxt);
			} else {
				LogUtil.LogMe("PluginCallBack is null, delivery aka-response by sendBroadcast!");
				// Build an intent with an action to send result.
				Intent intent = new Intent("com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
				// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in apps that
				// are currently in the stopped state.
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

				// When the package name is known, limit the broadcast to that app's receiver.
				LogUtil.LogMe("The app package name is:" + eapAkaParameter.getAppPackageName());
				String receiverPermission = null;
				if (!StringUtils.isEmpty(eapAkaParameter.getAppPackageName())) {
					intent.setComponent(new ComponentName(eapAkaParameter.getAppPackageName(),
							"com.att.halox.common.utils.EapAkaTokenBroadcastReceiver"));
				} else {
					// Otherwise only receivers holding the ICCA permission get it, as in the rm listeners.
					receiverPermission = "com.att.csoiam.mobilekey.permission.ICCA";
				}

				//check the result
				if (resultTxt.startsWith("aka_error_start")) {
					intent.putExtra("error_msg", resultTxt);
				} else {
					intent.putExtra("aka_token", resultTxt);
				}

				// receiverPermission stays null when a component is set, so in that case the
				// explicit component alone limits delivery.
				EapAkaProcessor.this.mContext.sendBroadcast(intent, receiverPermission);
			}

		}
	};

	private Context mContext;

	public EapAkaProcessor(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void process(final EapAkaParameter eapAkaParameter) {
		// try to get from Cache
		final String deviceImsi = eapAkaParameter.getDevice_imsi();
		AkaTokenBean cachedAkaTokenBean = null;
		// A null or empty IMSI skips the cache entirely, so the request always goes to the
		// network.
		if (deviceImsi != null && !"".equals(deviceImsi)) {
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("aka_token_FILE_NAME", Context.MODE_PRIVATE);
			String cachedImsi = sharedPreferences.getString("deviceIMSI", null);
			// A missing time stamp reads as -1, which makes the computed age far above 60000 ms,
			// so the stored entries get cleared.
			long cachedTimeStamp = sharedPreferences.getLong("theTimeStamp", -1L);
			// Entries stored for a different IMSI, or for none, are wiped, so a token is never
			// reused across a change of device IMSI.
			if (!deviceImsi.equals(cachedImsi)) {
				sharedPreferences.edit().clear().apply();
			} else if (System.currentTimeMillis() - cachedTimeStamp >= 60000L) {
				// Example: a token stored at 1,000,000 ms and read at 1,060,000 ms has an age of
				// 60000, which counts as expired and is cleared. Read at 1,059,999 ms, it would be
				// reused.
				sharedPreferences.edit().clear().apply();
			} else {
				cachedAkaTokenBean = new AkaTokenBean(cachedImsi, cachedTimeStamp,
						sharedPreferences.getString("akaToken", null));
			}
		}
		// The age is checked again against a fresh clock reading, so a cache hit must pass both
		// checks under 60000 ms.
		if (cachedAkaTokenBean != null && (System.currentTimeMillis() - cachedAkaTokenBean.getTheTimeStamp()) < 60000L) {
			LogUtil.LogMe("aka token is reusing from cache......... ");
			response.doResponse(eapAkaParameter, cachedAkaTokenBean.getAkaToken());
		} else {
			// On a miss, the whole exchange is wrapped in a Job registered with TextHtmlTasks.
			// Both handlers are built inside it from the same parameter and response object. Both
			// requests carry the same env, IMSI and device id, so the sender can drive the second
			// step after the first.
			TextHtmlTasks.register(new Job() {
				@Override
				public final void execute() {

					// create first response handler
					final EapAkaFirstResponse firstResponse = new EapAkaFirstResponse(mContext, eapAkaParameter, response);

					// create second response handler
					final EapAkaSecondResponse secondResponse = new EapAkaSecondResponse(eapAkaParameter, response);

					// create and send request object
					new EapAkaFirstRequestSender().sendFirstRequest(
							firstResponse,
							secondResponse,
							new EapAkaFirstRequest(eapAkaParameter.getEnv(), eapAkaParameter.getDevice_imsi(), eapAkaParameter.getDevice_id()),
							new EapAkaSecondRequest(eapAkaParameter.getEnv(), eapAkaParameter.getDevice_imsi(), eapAkaParameter.getDevice_id())
					);
				}
			});

		}

	}

	/**
	 * Sink for the final result text: either an aka token or a string starting with
	 * aka_error_start.
	 */
	public interface TheResponse {
		void doResponse(EapAkaParameter eapAkaParameter, String resultTxt);
	}

}
