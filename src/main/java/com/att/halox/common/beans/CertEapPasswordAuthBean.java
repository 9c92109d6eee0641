/*
 * Builds two request pieces for a login call once, at construction: a query string of
 * authorization parameters in postUrl and a JSON body in postData. The constructor picks one token
 * (eapToken, then mspToken, then haloAuthNToken) and one secret (password, else mkPin). It puts
 * them with the device details into a JSONObject and logs a hand-built copy with the secret
 * masked. Getters expose the results. Setters change single fields but never rebuild postUrl or
 * postData, so after a setter call those two strings still describe the values given to the
 * constructor.
 */
package com.att.halox.common.beans;

import android.text.TextUtils;

import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.utils.LogUtils;

import org.json.JSONObject;

public class CertEapPasswordAuthBean extends BaseRequest {

	private String alias;
	private String userID;
	private String password;
	private String eapToken;
	private String mspToken;
	/**
	 * Final and without a setter, unlike the other tokens; it is put into the body only when
	 * eapToken and mspToken are both null or empty.
	 */
	private final String haloAuthNToken;
	/**
	 * Request body: a newline followed by the compact JSON text; stays null if building the JSON
	 * throws.
	 */
	private String postData;
	/**
	 * Query string starting with "?", built once in the constructor from the authorization
	 * parameters.
	 */
	private String postUrl;
	private String policyId;
	private String response_type;
	private String client_id;
	private String redirect_uri;
	private String scope;
	private String state;
	private String response_mode;
	private String nonce;
	private String code_challenge;
	private String code_challenge_method;
	private WebServiceTask.AUTH_TYPE auth_type;
	private String userAgentValue;
	/**
	 * Log-only copy of the body with the password or PIN replaced by '#' characters, assembled by
	 * string concatenation rather than taken from the JSONObject.
	 */
	private String postDataToPrint;

	// auth_type and userAgentValue are not stored here; they are set through their setters
	public CertEapPasswordAuthBean(String alias, String userID, String password, String mkPin, String eapToken, String mspToken, String haloAuthNToken,
			String deviceOS, String deviceMake, String deviceModel, String deviceType, String deviceIdentifier, String deviceOSVersion, String pushToken, String mkUUID, String mkVersion,
			String mkSdkVersion, String mkLanguage, String policyId, String response_type, String client_id, String redirect_uri, String scope, String state,
			String response_mode, String nonce, String code_challenge, String code_challenge_method, String mcc, String mnc, WebServiceTask.AUTH_TYPE auth_type,
			String userAgentValue) {
		// mkPin, mcc, mnc and the device arguments are not kept in fields; after construction they
		// exist only inside postData.
		this.alias = alias;
		this.userID = userID;
		this.password = password;
		this.eapToken = eapToken;
		this.mspToken = mspToken;
		this.policyId = policyId;
		this.response_type = response_type;
		this.client_id = client_id;
		this.redirect_uri = redirect_uri;
		this.scope = scope;
		this.state = state;
		this.response_mode = response_mode;
		this.nonce = nonce;
		this.code_challenge = code_challenge;
		this.code_challenge_method = code_challenge_method;
		this.haloAuthNToken = haloAuthNToken;

		// Values are joined without URL encoding, and a null argument appears as the text "null";
		// for example, policyId "P1" and response_type "code" start the string as
		// "?PolicyId=P1&response_type=code&client_id=...".
		postUrl = "?PolicyId=" + policyId + "&response_type=" + response_type + "&client_id=" + client_id + "&redirect_uri=" + redirect_uri + "&scope=" + scope + "&state=" + state
				+ "&response_mode=" + response_mode + "&nonce=" + nonce + "&code_challenge=" + code_challenge + "&code_challenge_method=" + code_challenge_method;

		// If anything inside the try throws, the stack trace is printed and construction still
		// completes, leaving postData null, so a caller of getPostData has to cope with null.
		try {
			JSONObject json = new JSONObject();

			// These identity, device and network keys go in on every path; the branches below add
			// exactly one token key and one secret key.
			json.put("userID", userID);
			json.put("deviceOS", deviceOS);
			json.put("deviceMake", deviceMake);
			json.put("deviceModel", deviceModel);
			json.put("deviceType", deviceType);
			json.put("deviceIdentifier", deviceIdentifier);
			json.put("deviceOSVersion", deviceOSVersion);
			json.put("pushToken", pushToken);
			json.put("mkUUID", mkUUID);
			json.put("mkVersion", mkVersion);
			json.put("mkSDKVersion", mkSdkVersion);
			json.put("mkLanguage", mkLanguage);
			json.put("mcc", mcc);
			json.put("mnc", mnc);

			// Token precedence: a non-empty eapToken wins over mspToken. TextUtils.isEmpty treats
			// null and "" alike, so eapToken "" with mspToken "m1" takes the mspToken branch.
			if (!TextUtils.isEmpty(eapToken)) {
				json.put("eapToken", eapToken);
				// Inside each token branch, a non-empty password is sent as "password"; otherwise
				// mkPin is sent as "mkPIN" without any check of its own, so password null with
				// mkPin "1234" yields the mkPIN key.
				if (!TextUtils.isEmpty(password)) {
					json.put("password", password);
					// The password mask is nine '#' characters; the PIN branches use six.
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"#########\",\"eapToken\":\"" + eapToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				} else {
					json.put("mkPIN", mkPin);
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"######\",\"eapToken\":\"" + eapToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				}
			} else if (!TextUtils.isEmpty(mspToken)) {
				json.put("mspToken", mspToken);
				if (!TextUtils.isEmpty(password)) {
					json.put("password", password);
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"#########\",\"mspToken\":\"" + mspToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				} else {
					json.put("mkPIN", mkPin);
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"######\",\"mspToken\":\"" + mspToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				}
			} else {
				// Fallback branch: haloAuthNToken is put here without an emptiness check of its
				// own.
				json.put("haloAuthNToken", haloAuthNToken);
				if (!TextUtils.isEmpty(password)) {
					json.put("password", password);
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"#########\",\"haloAuthNToken\":\"" + haloAuthNToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				} else {
					json.put("mkPIN", mkPin);
					postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"######\",\"haloAuthNToken\":\"" + haloAuthNToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\""
							+ deviceMake + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"deviceIdentifier\":\"" + deviceIdentifier
							+ "\",\"deviceOSVersion\":\"" + deviceOSVersion + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
							+ "\",\"mkSDKVersion\":\"" + mkSdkVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
				}
			}

			// Concatenation calls JSONObject.toString(), which yields compact JSON; the leading
			// newline is part of the string getPostData returns.
			postData = "\n" + json;

			// Only the masked copy is passed to the log, not the JSON holding the real secret.
			LogUtils.i("CertEapPassAuthBean", postDataToPrint);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * Null unless setAuth_type has been called.
	 */
	public WebServiceTask.AUTH_TYPE getAuth_type() {
		return auth_type;
	}

	@Override
	public String getClient_id() {
		return client_id;
	}

	public String getCode_challenge() {
		return code_challenge;
	}

	public String getCode_challenge_method() {
		return code_challenge_method;
	}

	@Override
	public String getEapToken() {
		return eapToken;
	}

	@Override
	public String getMspToken() {
		return mspToken;
	}

	public String getNonce() {
		return nonce;
	}

	public String getPassword() {
		return password;
	}

	public String getPolicyId() {
		return policyId;
	}

	public String getPostData() {
		return postData;
	}

	public String getPostDataToPrint() {
		return postDataToPrint;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public String getResponse_mode() {
		return response_mode;
	}

	public String getResponse_type() {
		return response_type;
	}

	public String getScope() {
		return scope;
	}

	@Override
	public String getState() {
		return state;
	}

	/**
	 * Null until setUserAgentValue is called.
	 */
	public String getUserAgentValue() {
		return userAgentValue;
	}

	public String getUserID() {
		return userID;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAuth_type(WebServiceTask.AUTH_TYPE auth_type) {
		this.auth_type = auth_type;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public void setCode_challenge(String code_challenge) {
		this.code_challenge = code_challenge;
	}

	public void setCode_challenge_method(String code_challenge_method) {
		this.code_challenge_method = code_challenge_method;
	}

	/**
	 * Changing a token here does not change which token branch was already written into postData.
	 */
	public void setEapToken(String eapToken) {
		this.eapToken = eapToken;
	}

	public void setMspToken(String mspToken) {
		this.mspToken = mspToken;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	/**
	 * Updates only the field; postData keeps the secret chosen at construction.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	/**
	 * Replaces the whole query string; the individual parameter setters never touch it.
	 */
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public void setResponse_mode(String response_mode) {
		this.response_mode = response_mode;
	}

	public void setResponse_type(String response_type) {
		this.response_type = response_type;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserAgentValue(String userAgentValue) {
		this.userAgentValue = userAgentValue;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		// The password always appears as nine '#' characters, whatever its value and even when it
		// is null; redirect_uri is not included.
		return "CertEapPasswordAuthBean{" + "alias='" + alias + '\'' + ", userID='" + userID + '\'' + ", password='" + "#########" + '\'' + ", eapToken='" + eapToken + '\''
				+ ", mspToken='" + mspToken + '\'' + ", haloAuthNToken='" + haloAuthNToken + '\'' + ", postData='" + postData + '\'' + ", postUrl='" + postUrl + '\'' + ", policyId='"
				+ policyId + '\'' + ", response_type='" + response_type + '\'' + ", client_id='" + client_id + '\'' + ", scope='" + scope + '\'' + ", state='" + state + '\''
				+ ", response_mode='" + response_mode + '\'' + ", nonce='" + nonce + '\'' + ", code_challenge='" + code_challenge + '\'' + ", code_challenge_method='"
				+ code_challenge_method + '\'' + ", auth_type=" + auth_type + ", userAgentValue='" + userAgentValue + '\'' + ", postDataToPrint='" + postDataToPrint + '\'' + '}';
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}
}
