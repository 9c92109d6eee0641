/*
 * Collects the SDK's analytics in one process-wide singleton: setters store the visitor ids, app
 * version, stack name and previous page, helper methods turn them into cookie, query and
 * user-agent text, and each tracking method builds a JSON details object and hands it, with fresh
 * id and time objects, to SsafTracker through send. pageTracking and pageTrackingAuthenticated
 * move previousPageUrl forward only after sending, so each page event reports the page shown
 * before it. JSON failures are logged and swallowed, so tracking never throws to its caller.
 */
package com.att.astb.lib.ssaf;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's analytics: page views, link clicks and form events go to SsafTracker, with the
 * visitor ids and the previous page. Callers track only once an Adobe visitor id is set.
 */
public final class SSAFMetricsProvider {

    /**
     * Created eagerly when the class loads; every caller shares this one instance and its fields.
     */
    private static final SSAFMetricsProvider INSTANCE = new SSAFMetricsProvider();

    /**
     * The string fields start empty, and their setters turn null into an empty string, so the text
     * builders below never produce the word null.
     */
    private String adobe_MCID = "";
    private String android_id = "";
    private String appVersion = "";
    private String previousPageUrl = "";
    private String ssafStack = "";
    /**
     * Stored as given, in seconds per the setter's parameter; it starts at 0.
     */
    private int ssafTimeOut;

    private SSAFMetricsProvider() {
    }

    public static SSAFMetricsProvider getInstance() {
        return INSTANCE;
    }

    /**
     * How a device sign-in is named in analytics: the type's name, e.g. "EAP".
     */
    public static String getSSAFDeviceAuthValue(Enum<?> deviceAuthType) {
        // Uses name(), not toString(), so an overridden toString does not change the value; a null
        // type gives an empty string.
        return deviceAuthType == null ? "" : deviceAuthType.name();
    }

    public String getAdobe_MCID() {
        return adobe_MCID;
    }

    public void setAdobe_MCID(String adobe_MCID) {
        this.adobe_MCID = adobe_MCID == null ? "" : adobe_MCID;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id == null ? "" : android_id;
    }

    /**
     * The id analytics knows this device by: the ANDROID_ID recorded with the visitor id.
     */
    public String getAdvertisingID() {
        return android_id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public void setPreviousPageUrl(String previousPageUrl) {
        this.previousPageUrl = previousPageUrl == null ? "" : previousPageUrl;
    }

    public String getSSAFStack() {
        return ssafStack;
    }

    public void setSSAFStack(String ssafStack) {
        this.ssafStack = ssafStack == null ? "" : ssafStack;
    }

    public int getSSAFTimeOut() {
        return ssafTimeOut;
    }

    public void setSSAFTimeOut(int seconds) {
        this.ssafTimeOut = seconds;
    }

    public String getAuthsvcEndPoint() {
        // Looked up on every call through the bootstrap context, not cached.
        return EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext());
    }

    /**
     * The stack cookie for the next analytics call, e.g. "azure_ssaf_stack=abc".
     */
    public String addAzureSSAFStackCookie() {
        return "azure_ssaf_stack=" + ssafStack;
    }

    /**
     * The visitor id as a cookie or query pair, e.g. "adobe_mc=MCMID=123".
     */
    public String addAdobe_mc() {
        return "adobe_mc=MCMID=" + adobe_MCID;
    }

    /**
     * addAdobe_mc with its value URL-encoded, for use inside a query string.
     */
    public String encoded_appendAdobe_mc() {
        try {
            // URL-encodes the inner pair, so a visitor id of 123 gives adobe_mc=MCMID%3D123; the
            // unencoded fallback applies only if UTF-8 were unsupported, which every Java platform
            // must provide.
            return "adobe_mc=" + java.net.URLEncoder.encode("MCMID=" + adobe_MCID, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return addAdobe_mc();
        }
    }

    public String addVisitorCookie() {
        // The same visitor id as an s_vi cookie pair, e.g. s_vi=123.
        return "s_vi=" + adobe_MCID;
    }

    /**
     * What the analytics calls add to the user agent: the visitor id, when there is one.
     */
    public String appendUserAgentValue() {
        // Starts with a space so it can be appended straight onto an existing user agent, e.g. "
        // MCMID/123".
        return adobe_MCID.isEmpty() ? "" : " MCMID/" + adobe_MCID;
    }

    /**
     * Built anew on each send, so it reflects the ids at the moment of sending.
     */
    private JSONObject ids() throws JSONException {
        JSONObject ids = new JSONObject();
        ids.put("adobe_MCID", adobe_MCID);
        ids.put("android_id", android_id);
        return ids;
    }

    private static JSONObject time() throws JSONException {
        JSONObject time = new JSONObject();
        // Milliseconds since the epoch at the moment of sending, not when the event happened.
        time.put("timestamp", System.currentTimeMillis());
        return time;
    }

    private void send(String evtAction, String evtCode, JSONObject details) {
        try {
            // Adds these two keys to the caller's details object itself, so a caller's own keys of
            // the same names are overwritten.
            details.put("appVersion", appVersion);
            details.put("previousPageUrl", previousPageUrl);
            SsafTracker.sendAnalytics(evtAction, evtCode, details, ids(), time());
        } catch (JSONException e) {
            // A JSON failure is only logged; the event is dropped and the caller carries on.
            LogUtil.LogMe("SSAF - tracking failed - " + e.getMessage());
        }
    }

    public void pageTracking(String pageUrl, String pageName, String flowCode, String language) {
        try {
            JSONObject details = new JSONObject();
            details.put("pageURL", pageUrl);
            details.put("pageName", pageName);
            details.put("flowCode", flowCode);
            details.put("language", language);
            // The page name doubles as the event code.
            send("pageLoad", pageName, details);
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - pageTracking failed - " + e.getMessage());
        }
        // Runs after send and outside the try, so the page becomes the previous page even when
        // building or sending failed; moving it before send would make an event name itself as its
        // own previous page.
        setPreviousPageUrl(pageUrl);
    }

    public void pageTrackingAuthenticated(String pageUrl, String pageName, String pushType, String userId,
                                          String appType, String userType, String language, String extras) {
        try {
            JSONObject details = new JSONObject();
            details.put("pageURL", pageUrl);
            details.put("pageName", pageName);
            details.put("pushType", pushType);
            details.put("userId", userId);
            details.put("appType", appType);
            details.put("userType", userType);
            details.put("language", language);
            // extras is left out entirely when null or empty rather than sent as an empty value.
            if (extras != null && !extras.isEmpty()) {
                details.put("extras", extras);
            }
            send("pageLoad", pageName, details);
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - pageTrackingAuthenticated failed - " + e.getMessage());
        }
        setPreviousPageUrl(pageUrl);
    }

    public void linkTracking(String pageUrl, String linkName, String linkPosition) {
        try {
            JSONObject details = new JSONObject();
            details.put("pageURL", pageUrl);
            details.put("linkName", linkName);
            details.put("linkPosition", linkPosition);
            // Link clicks leave previousPageUrl unchanged.
            send("linkClick", linkName, details);
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - linkTracking failed - " + e.getMessage());
        }
    }

    public void eventTracking(String loginMethod, String loginType, String evtAction, String evtCode,
                              String linkDestinationUrl, String linkName, String linkPosition, boolean formStatus,
                              String formErrorCode, int hasEapAuthn, int hasEapAuthz, String userId, String userType,
                              String appType, String accountType, int webTrendsIndex, int appMeasurementIndex) {
        try {
            JSONObject details = new JSONObject();
            details.put("loginMethod", loginMethod);
            details.put("loginType", loginType);
            details.put("linkDestinationUrl", linkDestinationUrl);
            details.put("linkName", linkName);
            details.put("linkPosition", linkPosition);
            details.put("formStatus", formStatus);
            details.put("formErrorCode", formErrorCode);
            details.put("hasEapAuthn", hasEapAuthn);
            details.put("hasEapAuthz", hasEapAuthz);
            details.put("userId", userId);
            details.put("userType", userType);
            details.put("appType", appType);
            details.put("accountType", accountType);
            details.put("webTrendsIndex", webTrendsIndex);
            details.put("appMeasurementIndex", appMeasurementIndex);
            // Unlike the page methods, the caller supplies both action and code here, and
            // previousPageUrl is not moved.
            send(evtAction, evtCode, details);
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - eventTracking failed - " + e.getMessage());
        }
    }

    public void eventTrackingNonLogin(String evtAction, String evtCode, String linkDestinationUrl, String linkName,
                                      String linkPosition, String formErrorCode, int formStatus) {
        try {
            JSONObject details = new JSONObject();
            details.put("linkDestinationUrl", linkDestinationUrl);
            details.put("linkName", linkName);
            details.put("linkPosition", linkPosition);
            details.put("formErrorCode", formErrorCode);
            // formStatus is sent as an integer here, while eventTracking sends a boolean.
            details.put("formStatus", formStatus);
            send(evtAction, evtCode, details);
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - eventTrackingNonLogin failed - " + e.getMessage());
        }
    }

    /**
     * A page view and a form event of a sign-in that needed no typing, sent together.
     */
    public void eventTrackingSeamless(String pageUrl, String pageName, String language, String loginMethod,
                                      String loginType, String evtAction, String evtCode, String linkDestinationUrl,
                                      String linkName, String linkPosition, boolean formStatus, String formErrorCode,
                                      int hasEapAuthn, int hasEapAuthz, String userId, String userType, String appType,
                                      String accountType, int webTrendsIndex, int appMeasurementIndex) {
        // Runs first with an empty flow code and sets previousPageUrl to pageUrl, so the form
        // event that follows reports pageUrl as its previous page; e.g. pageUrl "/login" yields a
        // page event carrying the old previous page, then an event carrying "/login".
        pageTracking(pageUrl, pageName, "", language);
        eventTracking(loginMethod, loginType, evtAction, evtCode, linkDestinationUrl, linkName, linkPosition, formStatus,
                formErrorCode, hasEapAuthn, hasEapAuthz, userId, userType, appType, accountType, webTrendsIndex,
                appMeasurementIndex);
    }
}
