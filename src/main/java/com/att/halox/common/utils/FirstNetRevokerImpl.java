/*
 * Implements FirstNetRevoker. Each call wraps the token and the client credentials in an
 * access-token or refresh-token revoke job and registers it with TextHtmlTasks.
 * HaloXCommonPlatform keeps one shared instance and returns it from loadFN_Revoker.
 */
package com.att.halox.common.utils;

import com.att.halox.common.core.FirstNetRevoker;

final class FirstNetRevokerImpl implements FirstNetRevoker {

	@Override
	public final void revokeAccessToken(final String access_token, final String client_id, final String client_secret) {
		com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new RevokeAccessTokenTask(access_token, client_id, client_secret));
	}

	@Override
	public final void revokeRefreshToken(final String refresh_token, final String client_id, final String client_secret) {
		com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new RevokeRefreshTokenTask(refresh_token, client_id, client_secret));
	}

}
