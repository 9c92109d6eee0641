/*
 * Runs the authorization-code exchange against a local HTTP server playing the token endpoint,
 * then compares what the listener received with what the server received. Setup saves the project
 * and environment globals, selects one project in CT and registers an endpoint overwriter whose
 * field holds the local URL, so the task posts there; stop restores the globals and shuts the
 * server. Each exchange sets the status and body the server will send, runs the task through
 * execute and joins the listener's callback into one string read right after execute returns.
 * Every request is logged as method, path, content type, the X-App header and the body.
 */
package com.att.halox.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.pluginBoss.EndPointOverWriterProcessor;
import com.dalvarel.IProtocol.protocol.EndPointOverWriter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An authorization code is exchanged for tokens at the token endpoint of the project's environment, and the reply's tokens or error come back. */
@RunWith(RobolectricTestRunner.class)
// The exchange needs no Context of its own; a plain Application hosts the tests.
@Config(application = Application.class)
public class AccessTokenTaskTest {

    private static final String REDIRECT = "com.example.app://signin";

    /**
     * Static so LocalEndpoints' field initializer can read it; start sets it before the overwriter
     * is processed.
     */
    static String tokenUrl;

    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private int status;
    private String reply;
    private ProjectId project;
    private XEnv env;

    /** A debug endpoint overwriter, as an app registers one to point the SDK at another server. */
    @EndPointOverWriter
    public static final class LocalEndpoints {
        /**
         * Holds the local token URL under the field name the overwriter processor matches for the
         * selected project and environment.
         */
        private final String HALOC_token_CT = tokenUrl;
    }

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress to build tokenUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The url-encoded body has no spaces and comes last, so form() can split it off at the
            // last space and the header check can compare everything before it.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("X-App") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // A Trid header on every reply shows whether response headers reach both the success
            // and the failure callback.
            exchange.getResponseHeaders().add("Trid", "t-9");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Saved so stop can put the shared globals back for other tests.
        project = HaloXCommonCore.mProjectId;
        env = HaloXCommonCore.xEnv;
        // the app signs in with HaloC; CT is its test environment
        HaloXCommonCore.mProjectId = ProjectId.MK_HALOC;
        HaloXCommonCore.xEnv = XEnv.CT;
        // Must be set before processClazz below, which reads the value through LocalEndpoints.
        tokenUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/token";
        new EndPointOverWriterProcessor().processClazz(LocalEndpoints.class, null);
    }

    @After
    public void stop() {
        HaloXCommonCore.mProjectId = project;
        HaloXCommonCore.xEnv = env;
        server.stop(0);
    }

    /** Runs the job HaloXCommonPlatform.loadAccessToken queues and returns what its listener got. */
    private String exchange(ClientAppInforBean app, int status, String reply) {
        // Stored in fields that the server's handler reads when the request arrives.
        this.status = status;
        this.reply = reply;
        StringBuilder result = new StringBuilder();
        // code-1 is the authorization code and the map adds X-App: cloud as an extra request
        // header, which the logged line then shows.
        new AccessTokenTask(app, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                result.append("token ").append(response.getAccess_token()).append(' ').append(response.getRefresh_token())
                        .append(' ').append(response.getId_token()).append(' ').append(response.getHttpResponseHeader().get("Trid"));
            }

            @Override
            public void onTokenFailed(MyError error) {
                result.append("failed ").append(error.getErrorCode()).append(" | ").append(error.getErrorMsg())
                        .append(" | ").append(error.getHttpResponseHeader().get("Trid"));
            }
        }, "code-1", Collections.singletonMap("X-App", "cloud")).execute();
        // Stays empty if neither callback ran.
        return result.toString();
    }

    private static Map<String, String> form(String request) {
        Map<String, String> form = new TreeMap<>();
        // Splits the body into name=value pairs at the first '=' and url-decodes each value; a
        // pair missing from the body reads as null from the map.
        for (String pair : request.substring(request.lastIndexOf(' ') + 1).split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    @Test
    public void theCodeGoesToTheEnvironmentsTokenEndpointAndTheTokensComeBack() {
        ClientAppInforBean app = new ClientAppInforBean("client-1", "secret-1", REDIRECT, "s-1", "n-1", null, null, null, null);
        assertEquals("token at-1 rt-1 id-1 t-9", exchange(app, 200,
                "{\"access_token\":\"at-1\",\"refresh_token\":\"rt-1\",\"id_token\":\"id-1\",\"token_type\":\"Bearer\"}"));

        String request = requests.get(0);
        // Everything before the body: a form POST to the overwritten path, carrying the extra
        // header.
        assertEquals("POST /oauth/token application/x-www-form-urlencoded cloud", request.substring(0, request.lastIndexOf(' ')));
        Map<String, String> form = form(request);
        assertEquals("authorization_code", form.get("grant_type"));
        assertEquals("code-1", form.get("code"));
        assertEquals("client-1", form.get("client_id"));
        assertEquals("secret-1", form.get("client_secret"));
        assertEquals(REDIRECT, form.get("redirect_uri"));
        // The verifier is compared with whatever the bean holds rather than a fixed value.
        assertEquals(app.getCode_verifier(), form.get("code_verifier"));
        // the form is url-encoded, so a value's ':' and '/' travel escaped
        assertEquals(-1, request.indexOf(REDIRECT));

        // a blank client secret is left out rather than sent empty
        exchange(new ClientAppInforBean("client-1", "", REDIRECT, "s-1", "n-1", null, null, null, null), 200, "{\"access_token\":\"at-2\"}");
        // The second logged request, sent with an empty secret, has no client_secret pair at all.
        assertEquals(null, form(requests.get(1)).get("client_secret"));
    }

    @Test
    public void aRefusalComesBackWithItsCodeMessageAndTheServersHeaders() {
        ClientAppInforBean app = new ClientAppInforBean("client-1", "secret-1", REDIRECT, "s-1", "n-1", null, null, null, null);
        // A 200 whose JSON has error goes to onTokenFailed, with error as the code and
        // error_description as the message.
        assertEquals("failed invalid_grant | code expired | t-9",
                exchange(app, 200, "{\"error\":\"invalid_grant\",\"error_description\":\"code expired\"}"));
        // A 401 fails with code AccessTokenError and the raw body plus a newline as the message,
        // and the server's headers still attached.
        assertEquals("failed AccessTokenError | {\"error\":\"locked\"}\n | t-9", exchange(app, 401, "{\"error\":\"locked\"}"));
    }

    @Test
    public void aNumericExpiryInTheReplyStillGivesTheTokens() {
        ClientAppInforBean app = new ClientAppInforBean("client-1", "secret-1", REDIRECT, "s-1", "n-1", null, null, null, null);
        // expires_in as a JSON number rather than a string must not stop the tokens being read.
        assertEquals("token at-1 rt-1 id-1 t-9", exchange(app, 200,
                "{\"expires_in\":3600,\"access_token\":\"at-1\",\"refresh_token\":\"rt-1\",\"id_token\":\"id-1\"}"));
    }
}
