/*
 * Tells the ObjectResponse base which classes to use for results: AuthsvcResponse on success and
 * DefaultFailObject on failure. Both outcomes go to the UniversalCallBack given to the
 * constructor.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;

final class AuthsvcResponseHandler extends ObjectResponse {

	@Override
	public final Class getOnFailedInstance() {
		return DefaultFailObject.class;
	}

	@Override
	public final Class getOnSuccessInstance() {
		return AuthsvcResponse.class;
	}

	public AuthsvcResponseHandler(UniversalCallBack callback) {
		super(callback);
    	}
}
