/*
 * Logs the reply text of a pending-push request and passes it unchanged to the listener given at
 * construction.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.PendingPushListener;

final class PendingPushHandler extends com.dalvarel.YesHttp.core.TextResponseHandler {

	final PendingPushListener listener;

	PendingPushHandler(PendingPushListener listener){
		this.listener  = listener;
	}

	@Override
	public void responseMe(String response) {
        HaloXCommonCore.yeslog.error(">>> response of getPendingPush: "+response);
		listener.onSuccess(response);
	}
}
