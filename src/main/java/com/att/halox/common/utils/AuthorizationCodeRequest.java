/*
 * Builds an authorization-code request as a StringRequest. It sends the access token as a bearer
 * Authorization header plus any caller-supplied headers. It also sends the OAuth authorization
 * parameters taken from a client app info bean. When response headers arrive, it passes them with
 * the caller-supplied map to HeaderUtils.copyFirstValues.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.ClientAppInforBean;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request.RequestLogger;
import com.dalvarel.YesHttp.core.ResponseCodeListener;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.itool.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AuthorizationCodeRequest extends StringRequest {

	final String accessToken;
	final Map extraHeaders;
	final ClientAppInforBean appInfo;
	final HashMap responseHeaders;
	final ResponseCodeListener responseCodeListener;

	AuthorizationCodeRequest (
			HttpMethod method,
			String url,
			ResponseHandler handler,
			ErrorListener listener,
			RequestLogger logger,
			String accessToken,
			Map extraHeaders,
			ClientAppInforBean appInfo,
			ResponseCodeListener responseCodeListener,
			HashMap responseHeaders) {
		super(method, url, handler, listener, logger, (short) 2);
		this.accessToken = accessToken;
		this.extraHeaders = extraHeaders;
		this.appInfo = appInfo;
		this.responseCodeListener = responseCodeListener;
		this.responseHeaders = responseHeaders;
	}

	@Override
	public final ResponseCodeListener getResponseCodeListener() {
		return responseCodeListener;
	}

	/* Be careful using extraHeaders: check whether their keys
	 * conflict with the ones set above.
	 */
	@Override
	public final void addHeaders(final HashMap headers) {
		// Authorization is put first, so an extraHeaders entry with the same key replaces it,
		// because HashMap.put overwrites. A null accessToken produces the text "Bearer null".
		headers.put("Authorization", "Bearer " + accessToken);
		// When extraHeaders is null or empty, only the Authorization header is sent.
		if (extraHeaders != null) {
			if (!extraHeaders.isEmpty()) {
				final Set set = extraHeaders.keySet();
				if (set != null && !set.isEmpty()) {
					for (Object key : set) {
						headers.put(key, extraHeaders.get(key));
					}
				}
			}
		}
	}

	@Override
	public final void addParams(
			final HashMap headers) {
		// appInfo must be non-null. Each parameter is added only when StringUtils.isEmpty says its
		// value is non-empty, so absent fields are left out rather than sent blank. The map is
		// named headers but holds request parameters.
		if (!StringUtils.isEmpty(appInfo.getClientId_AuthorizeCode())) {
			headers.put("client_id", appInfo.getClientId_AuthorizeCode());
		}
		if (!StringUtils.isEmpty(appInfo.getResponse_typeByString())) {
			headers.put("response_type", appInfo.getResponse_typeByString());
		}
		if (!StringUtils.isEmpty(appInfo.getState())) {
			headers.put("state", appInfo.getState());
		}
		if (!StringUtils.isEmpty(appInfo.getCode_challenge())) {
			headers.put("code_challenge", appInfo.getCode_challenge());
		}
		if (!StringUtils.isEmpty(appInfo.getCode_challenge_method())) {
			headers.put("code_challenge_method", appInfo.getCode_challenge_method());
		}
		if (!StringUtils.isEmpty(appInfo.getScopesByString())) {
			headers.put("scope", appInfo.getScopesByString());
		}
		if (!StringUtils.isEmpty(appInfo.getRedirect_uri())) {
			headers.put("redirect_uri", appInfo.getRedirect_uri());
		}
	}

	@Override
	public final void onResponseHeaders(
			final Map<String, List<String>> headers) {
		// The caller-owned responseHeaders map is handed over as given, so the caller sees
		// whatever copyFirstValues writes into it.
		HeaderUtils.copyFirstValues(headers, responseHeaders);
	}
}
