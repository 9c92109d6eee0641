package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.beans.EapAkaToken;
import com.dalvarel.IProtocol.bridge.PluginCallBack;
import com.dalvarel.IProtocol.bridge.ResponseListener;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

/**
 * Exposes the current token request state to a plugin through the PluginCallBack parameters.
 */
final class PluginCallBackImpl implements PluginCallBack{

	final Context context;
	PluginCallBackImpl(Context context) {
		this.context = context;
	}

	/**
	 * the attach plugin response callback.
	 * used to notify the client contents of response.
	 */
	@Override
	public ResponseListener loadListener() {
		// A new listener is created on each call. All of them report through the static
		// EapAkaTokenManager.
		return new EapAkaResponseListener();
	}

	@Override
	public UniversalLogSupporter logProvider() {
		return HaloXPluginManagerImpl.logger;
	}

	@Override
	public String parameter1() {
		return EapAkaTokenManager.requestId;
	}

	@Override
	public String parameter2() {
		return EapAkaTokenManager.extraData;
	}
	
	@Override
	public String parameter3() {
		return context.getPackageName();
	}

	@Override
	public String parameter4() {
		
		// The subscription ID is passed as its decimal string.
		return Integer.toString(EapAkaTokenManager.subscriptionId);
	}
	 /**
	  * <p>implements the ResponseListener interface to receive the rsponse from the bridge.</p>
	  */
		static private final class EapAkaResponseListener implements ResponseListener {
			@Override
			public void onResponse(Object response) {

				//notice the failure contents to the client
				if(response == null){
					EapAkaTokenManager.
					notifyFailure("MkxEap plugin did not return AKA token");
				} else if (("" + response).contains("aka_error_start")){
					EapAkaTokenManager.notifyFailure(""+response);
				} else {
							//invoke the request success callBack for the client
									EapAkaTokenManager.tokenListener.onSuccess(
											new EapAkaToken("" + response));
								}
				

			}
		}
		
}
