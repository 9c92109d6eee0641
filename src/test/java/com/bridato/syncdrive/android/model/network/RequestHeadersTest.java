/*
 * Builds RequestHeaders from the graph's user agent, configuration, token storage, observer and
 * feature binding, then checks the header maps it returns. Default headers identify the client
 * from Build values and carry no Authorization. Token, delete and DV headers add an NWB
 * Authorization built from either a given token or the session's token. Notifier headers throw
 * when the session token is empty.
 */
package com.bridato.syncdrive.android.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests carry the client's identity, the configured accept header and the session's NWB authorization. */
@RunWith(RobolectricTestRunner.class)
// Built as RequestHeaders_Factory builds it, from the user agent, configuration, token storage and feature config of the app's graph.
public class RequestHeadersTest {

    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final AppConfig configuration = ApplicationComponentImpl.getConfigurationBinding(component).get();
    private final UserAgentBuilder userAgent = ApplicationComponentImpl.userAgentBuilderProvider(component).get();
    private final RequestHeaders headers = new RequestHeaders(userAgent, configuration,
            ApplicationComponentImpl.getAuthStorage(component).get(),
            ApplicationComponentImpl.getObserverBuilderThree(component).get(),
            ApplicationComponentImpl.getFeatureManagerBinding(component));

    @Test
    public void everyRequestNamesTheClientAndATokenRequestCarriesItsToken() {
        HashMap<String, String> plain = headers.getDefaultHeaders();
        // The platform value is the fixed string "HANDSET".
        assertEquals("HANDSET", plain.get("X-Client-Platform"));
        // The identifier is the manufacturer and model joined by a slash.
        assertEquals(Build.MANUFACTURER + "/" + Build.MODEL, plain.get("X-Client-Identifier"));
        String agent = plain.get("User-Agent");
        // The agent must contain the OS release and end with the same identifier. The first
        // argument prints the agent if either check fails.
        assertTrue(agent, agent.contains("Android " + Build.VERSION.RELEASE));
        assertTrue(agent, agent.endsWith(Build.MANUFACTURER + "/" + Build.MODEL));
        assertEquals("application/json", plain.get("Accept"));
        // Default headers carry no Authorization at all, not even an empty one.
        assertFalse(plain.containsKey("Authorization"));

        HashMap<String, String> token = headers.getTokenHeaders("abc");
        // The given token is quoted inside the NWB scheme, followed by authVersion "1.0".
        assertEquals("NWB token=\"abc\" authVersion=\"1.0\"", token.get("Authorization"));
        // The accept header's name and value both come from the configuration, so the expected
        // values are read from the same object.
        assertEquals(configuration.getAcceptHeaderValue(), token.get(configuration.getAcceptHeader()));
        assertEquals("keep-alive", token.get("Connection"));
        // Token requests reuse the User-Agent of the default headers.
        assertEquals(agent, token.get("User-Agent"));

        // a delete is a request overridden to DELETE, authorized by the given token
        HashMap<String, String> delete = headers.getDeleteHeaders("xyz");
        // The method is carried in an override header rather than in the request line.
        assertEquals("DELETE", delete.get("X-HTTP-Method-Override"));
        assertEquals("NWB token=\"xyz\" authVersion=\"1.0\"", delete.get("Authorization"));
    }

    @Test
    public void signedOutRequestsCarryAnEmptySessionTokenAndTheNotifierRefusesThem() {
        // getDvHeaders takes no token and uses the session's, which is empty when signed out.
        HashMap<String, String> dv = headers.getDvHeaders();
        // the signed-out session's token is empty, never "null"
        assertEquals("NWB token=\"\" authVersion=\"1.0\"", dv.get("Authorization"));
        // The DV content type is sent under the configuration's accept header name.
        assertEquals(configuration.getDvContentType(), dv.get(configuration.getAcceptHeader()));
        assertEquals("application/vnd.examplevendor.dv-1.0+xml", dv.get(configuration.getContentTypeHeader()));
        try {
            // Notifier headers refuse an empty session token by throwing IllegalArgumentException.
            headers.getNotifierHeaders();
            fail("notifier headers were built without a session token");
        } catch (IllegalArgumentException expected) {
            // The exact message is checked, so changing it will fail this test.
            assertEquals("Token is empty", expected.getMessage());
        }
    }
}
