/*
 * Drives the NAB REST client against an in-process HTTP server that answers from a table of canned
 * responses and records every request. Before each test, default answers are set for the three
 * discovery steps: deployment URLs, the user URI, and the user's agent-list URI. Each test then
 * adds the answers for the agent list, device management and registration that it needs. init is
 * checked through the recorded request sequence and the agent URL it settles on. Separate tests
 * cover a device already listed, an unlisted device, an agent list that is null, and server
 * errors. Each client is built as the app builds it, with the Gson adapter factory and a fixed
 * bearer session.
 */
package com.minonia.nab.vox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.google.gson.GsonBuilder;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.nab.vox.retrofit.VoxApi;
import com.minonia.nab.vox.retrofit.gsonadapter.ArrayAdapterFactory;
import com.minonia.nab.vox.service.AuthenticationService;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Before a contacts sync the NAB client finds its service urls once and registers this device's agent on the server only if it is not there yet. */
@RunWith(RobolectricTestRunner.class)
// The REST client needs only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class NabRestApiManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SyncLogger logger = new SyncLogger(new ThreadUtils(), "");
    /**
     * Answers are looked up first by "METHOD path", then by path alone, and fall back to 404 with
     * an empty body, so a POST can answer differently from a GET on the same path.
     */
    private final Map<String, String[]> answers = new HashMap<>(); // [method ]path -> {status, body[, Location]}
    /**
     * Each entry is "METHOD uri Authorization" plus " body" when a body was sent. The uri includes
     * the query string, so tests can compare whole sequences as one string.
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        // The device id that agents are matched against; "A1B2C3" in a later test checks that
        // matching ignores letter case.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Port 0 lets the system pick a free port; base is read back from the bound address once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before responding, even when unused, so it can be
            // recorded.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + (body.isEmpty() ? "" : " " + body));
            String[] answer = answers.getOrDefault(exchange.getRequestMethod() + " " + path,
                    answers.getOrDefault(path, new String[] {"404", ""}));
            // A third element in an answer becomes a Location header, through which a registration
            // reply gives the new agent's URL.
            if (answer.length > 2) {
                exchange.getResponseHeaders().add("Location", answer[2]);
            }
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // body; so an empty answer, such as a 401, sends only headers.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The syncml and dm URLs point back at this server, so later steps can be answered from
        // the same table.
        answers.put("/nab/deployment", new String[] {"200",
                "{\"urls\":{\"syncMlService\":\"" + base + "/syncml\",\"dmService\":\"" + base + "/dm\"}}"});
        // Chained discovery: /nab/ gives the user URI, and /users/7 gives the agent-list URI that
        // each test answers itself.
        answers.put("/nab/", new String[] {"200", "{\"uri\":\"" + base + "/users/7\"}"});
        answers.put("/users/7", new String[] {"200", "{\"userUris\":{\"deviceAgent\":\"" + base + "/users/7/agents\"}}"});
    }

    @After
    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Built as NabSyncService.createApiClient builds it, over a VoxApi with the app's NAB Gson. */
    private NabRestApiManager manager() {
        // The base URL ends in "/nab/" because Retrofit needs a trailing slash; the deployment and
        // root calls resolve under it.
        VoxApi api = new Retrofit.Builder().baseUrl(base + "/nab/")
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory(logger)).create()))
                .build().create(VoxApi.class);
        // A new client each call, so a second call shows what survives in preferences rather than
        // in memory.
        return new NabRestApiManager(context, logger, new Session(), api, new DeviceTools());
    }

    @Test
    public void aListedDeviceIsFoundByItsIdAndTheUrlsAreNotFetchedAgain() throws NabApiException {
        // the server lists a lone agent as an object, with the id in other letter case
        answers.put("/users/7/agents", new String[] {"200", "{\"deviceId\":\"A1B2C3\",\"uri\":\"" + base + "/agents/9\"}"});

        manager().init();

        // Four GETs in discovery order, each with output=json and the Session's bearer header; the
        // agent was found in the list, so nothing is posted.
        assertEquals("[GET /nab/deployment?output=json Bearer t1, GET /nab/?output=json Bearer t1, "
                + "GET /users/7?output=json Bearer t1, GET /users/7/agents?output=json Bearer t1]", requests.toString());
        // the next start reads the urls and the agent from the preferences
        answers.put("/agents/9", new String[] {"200", "{\"deviceId\":\"a1b2c3\"}"});
        requests.clear();
        NabRestApiManager restarted = manager();
        // The recorded requests show that only the saved agent is re-checked: discovery is not
        // repeated, and the syncml URL comes from the preferences.
        restarted.init();
        assertEquals(base + "/syncml", restarted.getSyncMlServiceUrl());
        assertEquals(base + "/agents/9", restarted.urlsManager.getSelectedDeviceAgentUrl());
        assertEquals("[GET /agents/9?output=json Bearer t1]", requests.toString());

        // logging out forgets them
        restarted.clean();
        // A client built after clean has no saved URL left to read.
        assertNull(manager().getSyncMlServiceUrl());
    }

    @Test
    public void anUnlistedDeviceIsRegisteredAndItsNewAgentKept() throws NabApiException {
        // The list holds only another device's agent, so no match is found and registration
        // follows.
        answers.put("/users/7/agents", new String[] {"200", "[{\"deviceId\":\"other\",\"uri\":\"" + base + "/agents/1\"}]"});
        answers.put("/dm", new String[] {"200", "phone"});

        // 201 with an empty body; the new agent's URL comes only from the Location header.
        answers.put("POST /users/7/agents", new String[] {"201", "", base + "/agents/10"});

        NabRestApiManager manager = manager();
        manager.init();

        // Six requests: the four discovery GETs, then the device-management lookup, then the
        // registration POST.
        assertEquals(6, requests.size());
        // the device management service names the device from its x-vox-key, and the new agent carries it
        assertTrue(requests.get(4), requests.get(4).startsWith("GET /dm?x-vox-key="));
        assertTrue(requests.get(4), requests.get(4).endsWith("&action=msisdn Bearer t1"));
        // The registration body carries the app's package name, the device type taken from the /dm
        // answer ("phone"), and the Android id.
        assertEquals("POST /users/7/agents?output=json&useStandardPort=true Bearer t1 {\"deviceAgent\":{\"appId\":\""
                + context.getPackageName() + "\",\"deviceType\":\"phone\",\"deviceId\":\"a1b2c3\"}}", requests.get(5));
        assertEquals(base + "/agents/10", manager.urlsManager.getSelectedDeviceAgentUrl());
    }

    @Test
    public void anAgentListSentAsNullIsNoAgentAndTheDeviceIsRegistered() throws NabApiException {
        // A JSON null agent list is treated as no agents, so the sequence below matches the
        // unlisted case: six requests and a registration.
        answers.put("/users/7/agents", new String[] {"200", "null"});
        answers.put("/dm", new String[] {"200", "phone"});
        answers.put("POST /users/7/agents", new String[] {"201", "", base + "/agents/10"});

        NabRestApiManager manager = manager();
        manager.init();

        assertEquals(6, requests.size());
        assertEquals(base + "/agents/10", manager.urlsManager.getSelectedDeviceAgentUrl());
    }

    @Test
    public void aRefusedSessionStopsTheSyncWhileOtherServerErrorsOnlySkipTheAgent() throws NabApiException {
        // A 401 on the first discovery call must surface as an authentication error.
        answers.put("/nab/deployment", new String[] {"401", ""});
        try {
            manager().init();
            // AssertionError is not a NabApiException, so it escapes the catch and fails the test
            // if init returns normally.
            throw new AssertionError("no exception");
        } catch (NabApiException e) {
            assertEquals(NabApiException.AUTHENTICATION_ERROR, e.getErrorType());
        }

        // A 503 does not throw: init stops after the one request and leaves the URL set
        // incomplete.
        answers.put("/nab/deployment", new String[] {"503", ""});
        requests.clear();
        NabRestApiManager manager = manager();
        manager.init();
        assertEquals(1, requests.size());
        assertFalse(manager.urlsManager.hasAllUrls());
    }

    /** The session's headers, as the app's authentication proxy hands them to the NAB client. */
    private static final class Session implements AuthenticationService {
        @Override
        public HashMap getAuthHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer t1");
            return headers;
        }

        /**
         * The remaining members are not used by these tests, and return null, empty or fixed
         * values.
         */
        @Override public String refreshAccessToken() { return null; }

        @Override public String getServerUrl() { return null; }

        @Override public HashMap getSessionHeaders() { return new HashMap(); }

        @Override public void setAccessToken(String token) { }

        @Override public String getAccessToken() { return "t1"; }
    }
}
