/*
 * Exchanges an authorization code for an access token with a form-encoded POST. execute picks the
 * URL, builds a StringRequest whose anonymous subclass supplies headers and form fields, and hands
 * it to a new HttpEngine. Results reach tokenCallback through an AuthsvcObjectResponse wrapper on
 * the object path, or through the ErrorListener on transport errors. The local replyHeaders map is
 * shared: onResponseHeaders fills it, and every reporting path attaches it to the result.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Authorization-code token exchange. The server response headers are collected into `replyHeaders` so
 * both callbacks can attach them.
 */
final class AccessTokenTask 
		implements
		com.dalvarel.MyConveyor.core.Job {
	
	/**
	 * Holds the request URL override, client credentials, redirect URI, PKCE values and extra form
	 * data read while the request is built.
	 */
	final ClientAppInforBean clientAppInfo;

	/**
	 * May be null; every reporting path then drops the result without a callback.
	 */
	final AccessTokenResponse tokenCallback;

	final String authCode;

	/**
	 * Caller headers copied onto the request; when null or empty, only the defaults are sent.
	 */
	final Map extraHeaders;

	AccessTokenTask( 
			final ClientAppInforBean clientAppInfo, 
			final AccessTokenResponse tokenCallback, 
			final String authCode,
			final Map extraHeaders ) {

		this.clientAppInfo = clientAppInfo;
		this.tokenCallback = tokenCallback;
		this.authCode = authCode;
		this.extraHeaders = extraHeaders;
	}

	@Override
	public final void execute() {
		
		// Created on each execute call, so each exchange gets its own header map; the anonymous
		// classes below all capture this same instance.
		final HashMap replyHeaders = new HashMap();
		final BaseRequest baseRequest = clientAppInfo;
		final String urlToUse;
		// A non-empty getRequestUrl on the bean wins; otherwise the environment's default token
		// endpoint is used.
		if( ! TextUtils.isEmpty( baseRequest.getRequestUrl() ) ) {
			urlToUse = baseRequest.getRequestUrl();
		} else {
			urlToUse = EnvSelector.endPoint.Endpoint4loadAccessTokenByCode();
		}
		
		final com.dalvarel.YesHttp.core.StringRequest newRequest = new com.dalvarel.YesHttp.core.StringRequest(
				 HttpMethod.POST,
				urlToUse, 
				new AuthsvcObjectResponse(
						new UniversalCallBack() {
							
					@Override
					public final void OnFailed( 
							final Object failObject ) {
						
						if (tokenCallback != null) {
							// The failure object is cast to MyError so the reply headers can be
							// attached before the callback sees it.
							final MyError myError = (MyError)failObject;
							myError.setHttpResponseHeader(replyHeaders);
							tokenCallback.onTokenFailed(myError);
						}
					}

					@Override
					public final void onSuccess(
							final Object succObj ) {

						AuthsvcResponse authsvcResponse = (AuthsvcResponse)succObj;
						if ( tokenCallback != null) {
							// A null response is still forwarded to onTokenSuccess, just without
							// headers.
							if (authsvcResponse != null) {
								authsvcResponse.setHttpResponseHeader( replyHeaders );
							}
							tokenCallback.onTokenSuccess(authsvcResponse);
						}
					}
				} ),
				new com.dalvarel.YesHttp.core.ErrorListener() {

			@Override
			public final void onError( 
					final YesHttpError error ) {

				HaloXCommonCore.yeslog.error("the onErrorResponse:" + error.getMessage());
				// Like the object callbacks, this path skips the report when tokenCallback is null.
				if (tokenCallback != null) {
					// Transport errors are wrapped in a MyError tagged AccessTokenError, carrying
					// the error message and whatever headers were captured so far.
					tokenCallback.onTokenFailed(new MyError( "AccessTokenError" , error.getMessage(), replyHeaders ));
				}
			}
		},
				HaloXCommonCore.yeslog,
		(short) 2) {
			
			@Override
			public final void addHeaders( final HashMap params ) {

				// Set first, so an extra header with the exact key Content-Type replaces it, while
				// a differently cased key is added beside it.
				params.put("Content-Type", "application/x-www-form-urlencoded");
				
				boolean containsUserAgent = false;
				final Map extraHeaderss = extraHeaders;
				if( extraHeaderss != null && ! extraHeaderss.isEmpty() ) {
					final Set keyset = extraHeaderss.keySet();
					if (keyset != null && ! keyset.isEmpty()) {
						String userSet = null;
						final Map retHeaders = extraHeaders; 
						for (Iterator keyIt = keyset.iterator(); keyIt.hasNext();) {
							userSet = (String)keyIt.next();
							// Case-insensitive match: a caller key such as user-agent suppresses
							// the default below, yet it is stored under its own spelling.
							if ("User-Agent".equalsIgnoreCase(userSet)) {
								containsUserAgent = true;
							}
							params.put(userSet, (String)retHeaders.get(userSet));
							HaloXCommonCore.yeslog.error("getHeaders: Key Ks_" + userSet + "Value: " + (String)retHeaders.get(userSet));
						}
					}
				}

				//add default User-Agent
				if (! containsUserAgent) {
					try {
						// The default comes from the http.agent system property; any exception
						// while reading or storing it is only logged, and the header is left out.
						final String ua = System.getProperty( "http.agent" );
						params.put( "User-Agent" , ua );
					} catch( final Exception e ) {
						HaloXCommonCore.yeslog.debug( "User-Agent property cannot be retrieved from System" );
					}
				}
			}

			@Override
			public final void addParams( final HashMap params ) {

				// Optional fields are sent only when non-blank by StringUtils.isEmpty, so absent
				// PKCE values leave no empty parameters.
				params.put("grant_type", "authorization_code");
				
				if( ! com.dalvarel.itool.StringUtils.isEmpty(  authCode )) {
					params.put( "code" , authCode );
				}
				
				if (! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getClientId_AuthorizeCode())) {
					params.put( "client_id" , clientAppInfo.getClientId_AuthorizeCode() );			
				}
				
				if (! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getClientSecret_AuthorizeCode())) {
					params.put( "client_secret" , clientAppInfo.getClientSecret_AuthorizeCode() );
				}
				
				if (! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getRedirect_uri())) {
					params.put( "redirect_uri" , clientAppInfo.getRedirect_uri() );
				}

				// optional parameters: code_verifier, code_challenge and code_challenge_method
				if(! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getCode_verifier())) {
					params.put( "code_verifier" , clientAppInfo.getCode_verifier() );
				}
				if ( ! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getCode_challenge())) {
					params.put( "code_challenge" , clientAppInfo.getCode_challenge() );
				}
				if ( ! com.dalvarel.itool.StringUtils.isEmpty(clientAppInfo.getCode_challenge_method())) {
					params.put( "code_challenge_method" , clientAppInfo.getCode_challenge_method() );
				}

				// Extra post data is added after the standard fields, so a caller key such as
				// grant_type overwrites the value set above; entries with a blank key or value are
				// skipped.
				final Map postParams = clientAppInfo.getExtraPostData();
				if( postParams.isEmpty() == false ) {
					//add the user's params
					Iterator i = postParams.keySet().iterator();
					String key = null;
					String value = null;
					while( i.hasNext() ) {
						key = (String)i.next();
						if( com.dalvarel.itool.StringUtils.isEmpty( key ) ) {
							continue;
						}
						value = (String)postParams.get( key );
						if( com.dalvarel.itool.StringUtils.isEmpty( value ) ) {
							continue;
						}
						HaloXCommonCore.yeslog.debug("getParameter: Key Ks_" + key);
						params.put( key , value );
					}
				}
			}

			@Override
			public final void onResponseHeaders(
					final Map<String, List<String>> responseHeaders ) {

				// Fills `replyHeaders` for the callbacks. It has to happen before they read it, or they
				// attach an empty map.
				CertAuthHelper.copyFirstValues(responseHeaders, replyHeaders);
			}
		};
			
		// Each call uses its own HttpEngine instance to run the request.
		new com.dalvarel.YesHttp.core.HttpEngine().execute(newRequest);
	}
}
