/*
 * Checks that asking the OAuth context for an authorization code reads the code from the authorize
 * endpoint's redirect without following it, and leaves HttpURLConnection's global redirect
 * following on. A local server answers /authorize with 302 and a Location back to itself, and any
 * other path with 200, logging each path; an endpoint overwriter aims the authorize URL at it. The
 * project and environment globals are saved before the test and restored after it together with
 * the redirect setting, so later tests see their prior values.
 */
package com.att.halox.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.ErrorProceedAction;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.HaloXErrorAction;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.oauth.AuthorizeResponse;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.pluginBoss.EndPointOverWriterProcessor;
import com.dalvarel.IProtocol.protocol.EndPointOverWriter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The platform's calls as an app makes them through its OAuth context. */
@RunWith(RobolectricTestRunner.class)
// The calls need only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class HaloXCommonPlatformTest {

    /**
     * Static so LocalEndpoints' field initializer can read it; start sets it before the overwriter
     * is processed.
     */
    static String authorizeUrl;

    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private ProjectId project;
    private XEnv env;

    /** A debug endpoint overwriter, as an app registers one to point the SDK at another server. */
    @EndPointOverWriter
    public static final class LocalEndpoints {
        /**
         * Holds the local authorize URL under the field name the overwriter processor matches.
         */
        private final String HALOFN_authorize_CT = authorizeUrl;
    }

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer.create already binds the port, so the base URL is known before the handler is
        // registered and the server started.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // the authorize endpoint redirects to the app's own address with the code
            exchange.getResponseHeaders().add("Location", base + "/app?code=c-1&state=s-1");
            // -1 sends the status with no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/authorize") ? 302 : 200, -1);
            exchange.close();
        });
        server.start();
        project = HaloXCommonCore.mProjectId;
        env = HaloXCommonCore.xEnv;
        authorizeUrl = base + "/authorize";
    }

    @After
    public void stop() {
        // The setting is JVM-wide, so it is reset to true whatever the test left behind.
        HttpURLConnection.setFollowRedirects(true);
        HaloXCommonCore.mProjectId = project;
        HaloXCommonCore.xEnv = env;
        server.stop(0);
    }

    @Test
    public void anAuthorizationCodeRequestLeavesOtherConnectionsFollowingRedirects() {
        Context context = RuntimeEnvironment.getApplication();
        OAuthContext platform = HaloXCommonPlatform.getOAuthContextInstance(new XConfig() {
            @Override
            public Context ConfigContext() {
                return context;
            }

            @Override
            public ProjectId ConfigProjectId() {
                return ProjectId.MK_HALOFN;
            }

            @Override
            public XEnv ConfigXEnv() {
                return XEnv.CT;
            }

            @Override
            public XLogger ConfigXLogger() {
                // No logger is supplied.
                return null;
            }

            @Override
            public void RcvHaloXCommonAPIVersion(APIVersion apiVersion) {
            }

            @Override
            public HaloAppInfor appInformation() {
                // The same client id as the bean passed to loadAuthorizationCode.
                return new HaloAppInfor("client-1", null, new HaloXErrorAction(null, ErrorProceedAction.ProceedByAppsOnly));
            }
        });
        // Runs after authorizeUrl was set in start, so the overwrite carries the local address.
        new EndPointOverWriterProcessor().processClazz(LocalEndpoints.class, null);
        StringBuilder result = new StringBuilder();
        // at-1 is sent as the access token; the bean's redirect URI has no port while the Location
        // has one, yet the code is still read.
        platform.loadAuthorizationCode("at-1", new ClientAppInforBean("client-1", null, "http://127.0.0.1/app", "s-1", "n-1", null, null, null, null),
                new AuthorizeResponse() {
                    @Override
                    public void onAuthorizeFailed(MyError myError) {
                        result.append("failed ").append(myError.getErrorMsg());
                    }

                    @Override
                    public void onAuthorizeSuccess(String code) {
                        result.append("code ").append(code);
                    }
                });

        // the request itself reads the code from the redirect instead of following it
        assertEquals("code c-1", result.toString());
        // Only one request reached the server, so the redirect was not followed.
        assertEquals("[/authorize]", requests.toString());
        // Fails if reading the code switched redirect following off globally and left it off.
        assertTrue("redirects are still followed elsewhere", HttpURLConnection.getFollowRedirects());
    }
}
