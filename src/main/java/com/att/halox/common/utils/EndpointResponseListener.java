package com.att.halox.common.utils;

import com.dalvarel.IProtocol.bridge.ResponseListener;

final class EndpointResponseListener implements ResponseListener {

	@Override
	public final void onResponse(Object resp) {
		// A null response leaves the endpoint holder as it was.
		if(resp != null){// take them if found else leave the empty endpoints
			EndPointObject2BeanCopy.Object2BeanCopy(resp, GlobalUniqueEndpointsHolder.getEndpointHolder());
		}			
	}

}
