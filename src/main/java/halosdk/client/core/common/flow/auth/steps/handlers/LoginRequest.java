package halosdk.client.core.common.flow.auth.steps.handlers;

/**
 * A login page the web view opens: its URL, its parameters, and how they are sent
 * (0 = GET with the parameters as query, 1 = POST with them as body).
 */
public class LoginRequest {

    private final String url;
    private final String params;
    private final int method;

    public LoginRequest(String url, String params, int method) {
        this.url = url;
        this.params = params;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }
}
