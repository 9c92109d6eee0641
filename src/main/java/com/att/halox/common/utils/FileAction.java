/*
 * Runs as a Job whose execute builds one POST request for a refresh-token grant and hands it to a
 * new HttpEngine. The URL comes from the token bean when set, otherwise from EnvSelector's
 * refresh-token endpoint. Headers come from extraHeaders plus a fallback User-Agent. Form
 * parameters come from the bean's fields and its extra post data. One responseHeaders map per run
 * is shared by the request, the success and failure callback, and the error listener.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.YesHttpError;
import com.dalvarel.itool.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Job that posts a refresh-token grant and reports the result to the callback; both failure paths
 * receive the response headers captured for this request.
 */
final class FileAction implements Job {

	final AccessTokenByRTBean tokenBean;
	final AccessTokenResponse callback;
	final Map extraHeaders;

	FileAction(
			AccessTokenByRTBean tokenBean,
			AccessTokenResponse callback,
			Map extraHeaders) {
		this.tokenBean = tokenBean;
		this.callback = callback;
		this.extraHeaders = extraHeaders;
	}

	@Override
	public final void execute() {

		// Created fresh on each execute, so concurrent or repeated runs never share captured
		// headers.
		final HashMap responseHeaders = new HashMap();
		String requestURL = null;
		// TextUtils.isEmpty treats both null and "" as empty, so either one selects the default
		// endpoint.
		if (!TextUtils.isEmpty(tokenBean.getRequestUrl()))
		    requestURL = tokenBean.getRequestUrl();
		else
		    requestURL = EnvSelector.endPoint.Endpoint4loadAccessTokenByRefreshToken();



		final StringRequest request = new StringRequest(
				HttpMethod.POST,
				requestURL,
				new AuthsvcResponseHandler(
						new UniversalCallBack() {

							@Override
							public final void OnFailed(Object obj) {
								if (callback != null) {
									final MyError error = (MyError) obj;
									error.setHttpResponseHeader(responseHeaders);
									callback.onTokenFailed(error);
								}
							}

							@Override
							public final void onSuccess(Object obj) {
								final AuthsvcResponse AuthsvcResponse = (AuthsvcResponse) obj;
								if (callback != null) {
								    // A null response is still passed to onTokenSuccess; headers
								    // are attached only when the response is non-null.
								    if(AuthsvcResponse != null )
								        AuthsvcResponse.setHttpResponseHeader(responseHeaders);
									callback.onTokenSuccess(AuthsvcResponse);
								}
							}
						}), /* successful */
				new ErrorListener() {

					@Override
					public final void onError(final YesHttpError error) {
						// Logging happens before the callback check, so the error is logged even
						// when no callback was given.
						HaloXCommonCore.yeslog.debug("AccessTokenByRefreshToken:" + error.getMessage());
						if (callback != null) {
							// Wraps the transport error under a fixed error code with its message
							// and the headers captured so far.
							final MyError result
									= new MyError(
											"AccessTokenByRefreshTokenError",
											error.getMessage(),
											responseHeaders);
							callback.onTokenFailed(result);
						}
					}
				}, /* error */
				HaloXCommonCore.yeslog, /* logger */
				(short) 2) {

			/* Falls back to the system user agent when the extra headers carry none. */
			@Override
			public final void addHeaders(final HashMap headers) {

				boolean hasAddAgent = false;


				if (extraHeaders != null) {
					if (!extraHeaders.isEmpty()) {
						final Set set = extraHeaders.keySet();
						if (set != null && !set.isEmpty()) {
							for (Object key : set) {
								// Keys must be Strings, otherwise this cast throws
								// ClassCastException.
								String entry = (String) key;
								// The match ignores case, so a key such as "user-agent" also
								// suppresses the system fallback.
								if ("User-Agent".equalsIgnoreCase(entry) == true)
									hasAddAgent = true;
								headers.put(key, extraHeaders.get(key));

							}
						}
					}
				}

				if (!hasAddAgent) {
					try {
						// System.getProperty may return null, which HashMap stores as a null
						// value. The catch covers a SecurityException from restricted property
						// access.
						headers.put("User-Agent", System.getProperty("http.agent"));
					} catch (Exception e) {
						HaloXCommonCore.yeslog.debug("User-Agent property cannot be retrieved from System");
					}
				}


			}

			@Override
			public final void addParams(final HashMap headers) {
				// grant_type is always sent; every other field below is sent only when non-empty.
				headers.put("grant_type", "refresh_token");

				if (!StringUtils.isEmpty(tokenBean.getRefreshToken())) {
					headers.put("refresh_token", tokenBean.getRefreshToken());
				}
				if (!StringUtils.isEmpty(tokenBean.getClient_id())) {
					headers.put("client_id", tokenBean.getClient_id());
				}
				if (!StringUtils.isEmpty(tokenBean.getClient_secret())) {
					headers.put("client_secret", tokenBean.getClient_secret());
				}
				if (!StringUtils.isEmpty(tokenBean.getCode_verifier())) {
					headers.put("code_verifier", tokenBean.getCode_verifier());
				}
				if (!StringUtils.isEmpty(tokenBean.getCode_challenge())) {
					headers.put("code_challenge", tokenBean.getCode_challenge());
				}
				if (!StringUtils.isEmpty(tokenBean.getCode_challenge_method())) {
					headers.put("code_challenge_method", tokenBean.getCode_challenge_method());
				}
				if (!StringUtils.isEmpty(tokenBean.getBioInfo())) {
					headers.put("bioInfo", tokenBean.getBioInfo());
				}

				// getExtraPostData must return a non-null map. Entries with an empty key or value
				// are skipped. Because they are put last, an extra key such as "grant_type"
				// overrides the value set above.
				if (!tokenBean.getExtraPostData().isEmpty()) {
					for (String key : tokenBean.getExtraPostData().keySet()) {
						if(StringUtils.isEmpty(key)) continue;
						String value=tokenBean.getExtraPostData().get(key);
						if(StringUtils.isEmpty(value)) continue;
						  // Only the key is logged, never the value.
						  HaloXCommonCore.yeslog.debug("getParameter: Key Ks_"+key);
						headers.put(key, value);
					}
				}

			}

			@Override
			public final void onResponseHeaders(Map<String, List<String>> headers) {
				HeaderUtils.copyFirstValues(headers, responseHeaders);
			}

		};
		// A new engine is created for each run.
		final HttpEngine yesHttp = new HttpEngine();
		yesHttp.execute(request);
	}
}
