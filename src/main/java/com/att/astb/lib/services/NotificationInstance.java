/*
 * Receives Firebase instance ID token refreshes and, on each one, reads the current token from
 * FirebaseInstanceId and passes it with the application context to HaloXCommonPlatform.saveToken.
 */
package com.att.astb.lib.services;

import common.util.text.helper.Logger;

import com.att.halox.common.utils.HaloXCommonPlatform;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NotificationInstance extends FirebaseInstanceIdService {
	public NotificationInstance() {
	}

	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		Logger.newBuilder("Got New Token : ").append(FirebaseInstanceId.getInstance().getToken()).toString();
		HaloXCommonPlatform.saveToken(this.getApplicationContext(), FirebaseInstanceId.getInstance().getToken());
	}
}
