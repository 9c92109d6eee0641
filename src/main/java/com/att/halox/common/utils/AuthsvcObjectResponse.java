/*
 * Adapts a UniversalCallBack for auth-service replies by giving the ObjectResponse base
 * AuthsvcResponse as the success type and DefaultFailObject as the failure type.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;

final class AuthsvcObjectResponse 
		extends
		ObjectResponse {

	@Override
	public final Class getOnFailedInstance() {
		return DefaultFailObject.class;
	}

	@Override
	public final Class getOnSuccessInstance() {
		return AuthsvcResponse.class;
	}

	public AuthsvcObjectResponse( final UniversalCallBack callback ) {
		super( callback );
	}
}
