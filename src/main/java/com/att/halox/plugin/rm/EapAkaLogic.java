/*
 * Drives the two-step EAP-AKA exchange and holds the state its listeners share. process copies the
 * parameter, IMSI and device id into package fields and sends the first call with an
 * EapAkaFirstCallListener. That listener later calls buildAkaChallenge and getIccAuthN here and
 * stores the SIM answer in response_authentication for the second call. process has to run before
 * any listener callback, since the listeners read parameter and mContext from this object.
 */
package com.att.halox.plugin.rm;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.att.halox.plugin.core.Base64;
import com.att.halox.plugin.core.EakAkaUtil;
import com.att.halox.plugin.core.EapAkaParameter;
import com.att.halox.plugin.core.EapProcessor;
import com.att.halox.plugin.utils.LogUtil;

@Deprecated
public class EapAkaLogic implements EapProcessor{
 
	final Context mContext;
	private final TelephonyManager mTelephonyManager;

	private final String EAP_AKA_BRC_PERMISSION = "com.att.csoiam.mobilekey.permission.ICCA";
	/**
	 * Set by EapAkaFirstCallListener; when getIccAuthN gives null no second call is sent.
	 */
	String response_authentication;
	String subscriberId_IMSI;
	String uuid_deviceid;
	EapAkaParameter parameter;

	public EapAkaLogic(Context context) {
		this.mContext = context;
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// rebuilds the server challenge as two length-prefixed 16 byte blocks for the SIM
	final String buildAkaChallenge(final String aka_challenge) {
		if (!"".equals(aka_challenge) && aka_challenge != null) {
			String result = null;

			byte[] input = Base64.decode(aka_challenge);

			// Fewer than 48 decoded bytes would overrun the copies below, so null is returned
			// instead.
			if (input.length < 48) {
				result = null;
				return result;
			}

			LogUtil.LogMe("the length of decoded is:" + input.length);

			// For example a 48-byte decoded challenge gives 34 bytes: byte 0 is 16, bytes 1 to 16
			// are input bytes 12 to 27, byte 17 is 16, and bytes 18 to 33 are input bytes 32 to
			// 47; input bytes 0 to 11 and 28 to 31 are dropped.
			byte[] new_challenge = new byte[34];

			new_challenge[0] = 16;

			// copy rand to newChallenge;
			int j = 1;
			for (int i = 12; i <= 27; i++) {
				new_challenge[j] = input[i];
				j++;
			}

			new_challenge[17] = 16;
			// copy autn to newChallenge;
			for (int i = 32, k = 18; i <= 47; i++, k++) {
				new_challenge[k] = input[i];
			}

			printme(new_challenge);

			String newChallenge_base64 = new String(
					Base64.encode(new_challenge));
			LogUtil.LogMe("the decoded value is:" + newChallenge_base64);
			result = newChallenge_base64;

			return result;
		} else {
			return null;
		}
	}

	final String getIccAuthN(final String ims_eap, final String data,
			final int authType, final int appType) {

		LogUtil.LogMe("in MyMobileKeyBinder getIccAuthN...authType is:"
				+ authType + ",appType is:" + appType + ",data:" + data);

		int SDK_INT = Build.VERSION.SDK_INT;

		// Returns null for null or empty data or identity, and again below for non-positive
		// authType or appType; SDK_INT is only logged.
		if ("".equals(data) || data == null || "".equals(ims_eap)
				|| ims_eap == null) {
			LogUtil.LogMe("in MyMobileKeyBinder getIccAuthN...Build.VERSION.SDK_INT  is:"
					+ SDK_INT + ",it is less than 24 or data is null.give up...");

			/* not support ...stop here! */
			return null;
		}

		if (authType > 0 && appType > 0) {

			LogUtil.LogMe("in MyMobileKeyBinder getIccAuthN. Build.VERSION.SDK_INT  is:"
					+ SDK_INT);
			LogUtil.LogMe("going to run getIccAuthentication with aka-challenge:"
					+ data);
			// let the SIM answer the challenge, then wrap the answer as SES response
			String response = mTelephonyManager.getIccAuthentication(appType,
					authType, data);

			LogUtil.LogMe("getIccAuthentication running is done,response_authentication is:"
					+ response
					+ ",let`s build final SES response .......");

			// The raw SIM answer and the EAP identity go to EakAkaUtil.getSESResponse, whose
			// result is returned and later sent in the second call.
			response = EakAkaUtil.getSESResponse(response, ims_eap);

			LogUtil.LogMe("in MyMobileKeyBinder getIccAuthN,final SES response :"
					+ response);

			return response;
		} else {
			LogUtil.LogMe("in MyMobileKeyBinder getIccAuthN..invalid appType and authType");
		}
		return null;
	}

	private void printme(final byte[] new_challenge) {
		if (new_challenge == null || new_challenge.length == 0)
			return;
		int index = 0;
		for (byte b : new_challenge) {
			
			LogUtil.LogMe("new_challenge["+index+"]:"+b);
			index++;
		}
	}
	
	private void runLogic(){

			LogUtil.LogMe("start to send EPAKAAuthNFirstCall....");
					
			HttpRequestProvider.EPAKAAuthNFirstCall(parameter.getEnv(),mContext, new EapAkaFirstCallListener(this),
					this.subscriberId_IMSI, this.uuid_deviceid);

	}
 
	@Override
	public void process(EapAkaParameter parameter) {
		this.parameter = parameter;
		this.subscriberId_IMSI = parameter.getDevice_imsi();
		this.uuid_deviceid = parameter.getDevice_id();

		runLogic();
	}

}
