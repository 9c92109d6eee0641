/*
 * Runs a VerifiIdentityTask against a local HTTP server that answers every request with status 200
 * and whatever JSON the test last stored in reply, and records which listener callback fired.
 * start and stop create and shut down the server around each test, so verify can build its URL
 * from the port the server actually bound. verify reads the recorded string right after execute()
 * returns, so the assertions only hold if the listener has been called by then.
 */
package com.att.halox.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.att.halox.common.beans.VerifiIdentityError;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.VerifiIdentityResponse;
import com.att.halox.common.core.VerifiIdentityListener;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An identity check is posted to the verification endpoint, and its reply comes back as a response or an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifiIdentityTaskTest {

    private HttpServer server;
    /**
     * Set by verify before each task runs and read by the handler on every request.
     */
    private String reply;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, including the "/verify" path the task posts to.
        server.createContext("/", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so multi-byte replies
            // are not cut short.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the job HaloXCommonPlatform.CredentialVerifiIdentity queues and returns what its listener got. */
    private String verify(String reply) {
        this.reply = reply;
        VerifiIdentityRequestBean bean = new VerifiIdentityRequestBean();
        bean.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/verify");
        // The builder lets the anonymous listener add to a result the method can still return.
        StringBuilder result = new StringBuilder();
        new VerifiIdentityTask(bean, new VerifiIdentityListener() {
            @Override
            public void onError(VerifiIdentityError error) {
                result.append("error ").append(error.getMessage());
            }

            @Override
            public void onResponse(VerifiIdentityResponse response) {
                result.append("response");
            }
        }).execute();
        return result.toString();
    }

    @Test
    public void aReplyWithAnErrorCodeComesBackAsAnErrorWithItsCodeAndMessage() {
        assertEquals("response", verify("{\"status\":\"SUCCESS\"}"));
        // A reply with a code and message reaches onError, and the task's message joins the code
        // and message with a comma after the "errorB is:" prefix.
        assertEquals("error errorB is:USER_NOT_FOUND,No such user", verify("{\"code\":\"USER_NOT_FOUND\",\"message\":\"No such user\"}"));
    }
}
