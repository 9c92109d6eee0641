package com.att.halox.common.X509CertUtils;

import android.app.Activity;

import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Certificate sign-in request: posts the request body to the sign-in URL over a TLS connection
 * that presents the client certificate stored in the KeyChain under the given alias. The reply
 * body goes to the callback's onSuccess; a failed request hands a CertEapErrorResponseBean
 * holding the error to onFailure.
 */
public class WebServiceTask {

    private static final String TAG = WebServiceTask.class.getSimpleName();

    /**
     * Which certificate sign-in flow the request belongs to.
     */
    public enum AUTH_TYPE {
        CERT_OAUTH,
        CERT_OAUTH_AT_FOR_RT,
        CERT_EAP_PASSWORD
    }

    /**
     * Told when the request cannot go ahead, e.g. the user declines to choose a certificate.
     */
    public interface ExceptionHandler {
        void onFailure(Exception e);
    }

    private final String url;
    private final String alias;
    private final String postData;
    private final Activity activity;
    private final WebResponseCallBack callback;
    private final AUTH_TYPE authType;
    private final String userAgent;
    private final String postDataToPrint;

    /**
     * @param postDataToPrint the body as it may be logged; null when the body itself may be.
     */
    public WebServiceTask(String url, String alias, String postData, Activity activity,
                          WebResponseCallBack callback, AUTH_TYPE authType, String userAgent,
                          String postDataToPrint) {
        this.url = url;
        this.alias = alias;
        this.postData = postData;
        this.activity = activity;
        this.callback = callback;
        this.authType = authType;
        this.userAgent = userAgent;
        this.postDataToPrint = postDataToPrint;
    }

    /**
     * Sends the request with the given headers and reports the result to the callback. Runs on
     * the calling thread, which must not be the main thread (the KeyChain is read).
     */
    public void doCertOAuthLogin(Map<?, ?> headers) {
        final CertEapErrorResponseBean errorBean = new CertEapErrorResponseBean();
        HttpsURLConnection conn = null;
        try {
            LogUtils.i(TAG, "doCertOAuthLogin " + authType + " url: " + url + " body: "
                    + (postDataToPrint != null ? postDataToPrint : postData));
            conn = (HttpsURLConnection) new URL(url).openConnection();
            X509Impl.setForConnection(conn, activity, alias, new ExceptionHandler() {
                @Override
                public void onFailure(Exception e) {
                    handleFailure(WebServiceTask.this, errorBean, e);
                }
            });
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Map.Entry<?, ?> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
            if (postData != null) {
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(postData.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            LogUtils.i(TAG, "doCertOAuthLogin response code: " + code);
            if (code >= 200 && code < 300) {
                String response = read(conn.getInputStream());
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else {
                errorBean.setResult(read(conn.getErrorStream()));
                if (callback != null) {
                    callback.onFailure(errorBean);
                }
            }
        } catch (Exception e) {
            handleFailure(this, errorBean, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reports an exception of the task's request to its callback, as the error bean's result.
     */
    public static void handleFailure(WebServiceTask task, CertEapErrorResponseBean errorBean, Exception e) {
        LogUtils.e(TAG, "doCertOAuthLogin failed: " + e);
        errorBean.setResult(e != null ? e.getMessage() : null);
        if (task.callback != null) {
            task.callback.onFailure(errorBean);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
