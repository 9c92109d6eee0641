/*
 * Drives device sign-in against a local HTTP server that answers with a chosen status and Location
 * header, then checks what the listener received and what was posted. signIn sets that answer,
 * builds a request bean aimed at the server and runs the logic, whose callback comes on another
 * thread; the answer is taken from a blocking queue within ten seconds. Successes arrive as
 * AuthsvcResponse and failures as AuthsvcError on the same queue, so each test casts to the type
 * it expects. Every request is logged as method, content type, the X-Trace header and the body.
 */
package com.att.halox.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.OAuthContext;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Device sign-in posts the device's EAP token to the auth service and reads the authorization code, or the error, from the redirect it answers with. */
@RunWith(RobolectricTestRunner.class)
// The sign-in request needs only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class DeviceAuthenticationLogicTest {

    private static final String REDIRECT = "com.example.app://signin";

    /**
     * Queues because the server handler, the sign-in worker and the test each run on their own
     * thread.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * volatile because the test thread writes these and the server's handler thread reads them.
     */
    private volatile int status;
    private volatile String location;

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("X-Trace") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
            }
            // A 200 carries the two-byte body ok; any other status is sent with -1, meaning no
            // body at all.
            exchange.sendResponseHeaders(status, status == 200 ? 2 : -1);
            if (status == 200) {
                exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs the device sign-in as HaloXCommonPlatform.EapAkaDeviceAuthentication does and waits for its answer. */
    private Object signIn(int status, String location) throws Exception {
        this.status = status;
        this.location = location;
        // The values read back later are eap-1, Maker, dev-1, CCLanguage.SP and the mcc 310;
        // client-1, REDIRECT, n-1 and s-1 tie the request to the app.
        DeviceAuthsvcRequestBean request = new DeviceAuthsvcRequestBean("query", "eap-1", null, "Maker", "M1", "phone",
                "dev-1", "Android", "15", null, null, null, "1.0", CCLanguage.SP, null, "client-1", REDIRECT, null, "n-1",
                "s-1", "310", "410");
        // The URL is set on the bean directly, so no endpoint overwriter or environment selection
        // is needed here.
        request.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/authsvc");
        new DeviceAuthenticationLogic().runSvcLogic(RuntimeEnvironment.getApplication(),
                OAuthContext.LOGIC_PART.DeviceAuthentication, request, new AuthsvcRequestListener() {
                    @Override
                    public void onSuccess(AuthsvcResponse response) {
                        results.add(response);
                    }

                    @Override
                    public void onFailed(AuthsvcError error) {
                        results.add(error);
                    }
                }, Collections.singletonMap("X-Trace", "t-1"));
        // the request runs on the conveyor's worker thread
        Object result = results.poll(10, TimeUnit.SECONDS);
        // A missing answer fails here with a message rather than as a null cast in the test.
        assertTrue("no answer", result != null);
        return result;
    }

    private static String failure(Object result) {
        AuthsvcError error = (AuthsvcError) result;
        // Joins error, description and error_code; absent fields print as null.
        return error.getError() + " | " + error.getError_description() + " | " + error.getError_code();
    }

    @Test
    public void theCodeAndStateComeFromTheRedirectToTheAppInQueryOrFragment() throws Exception {
        // A 302 whose Location starts with the redirect URI and carries code and state in the
        // query is a success.
        AuthsvcResponse response = (AuthsvcResponse) signIn(302, REDIRECT + "?code=c-1&state=s-1");
        assertEquals("c-1", response.getCode());
        assertEquals("s-1", response.getState());

        // poll with a timeout returns null rather than blocking if nothing was posted.
        String request = requests.poll(1, TimeUnit.SECONDS);
        // A JSON POST carrying the extra X-Trace value t-1, with the body starting at the first
        // brace.
        assertTrue(request, request.startsWith("POST application/json t-1 {"));
        JSONObject body = new JSONObject(request.substring(request.indexOf('{')));
        assertEquals("eap-1", body.getString("eapToken"));
        assertEquals("Maker", body.getString("deviceMake"));
        assertEquals("dev-1", body.getString("deviceIdentifier"));
        // the language goes by its value, not its constant name
        assertEquals("sp", body.getString("mkLanguage"));
        assertEquals("310", body.getString("mcc"));

        // The same parameters after # instead of ? are read too.
        response = (AuthsvcResponse) signIn(302, REDIRECT + "#code=c-2&state=s-1");
        assertEquals("c-2", response.getCode());
    }

    @Test
    public void anErrorRedirectAForeignRedirectOrAnyOtherAnswerFails() throws Exception {
        // An error in the redirect's query becomes the failure's error and description, with
        // error_code left null.
        assertEquals("access_denied | no | null", failure(signIn(302, REDIRECT + "?error=access_denied&error_description=no")));
        // A Location outside the app's redirect URI fails as a backend error with code 302, even
        // though it carries a code.
        assertEquals("backend error |  location is null or not start with Redirect_uri  | 302",
                failure(signIn(302, "com.other.app://signin?code=c-3")));
        // A 500 without Location fails with the status in both message and code.
        assertEquals("backend error | backend is responding with responseCode:500 | 500", failure(signIn(500, null)));
        // a plain page instead of a redirect is a failure too
        assertEquals("onErrorResponsex | ok\n | -1", failure(signIn(200, null)));
    }
}
