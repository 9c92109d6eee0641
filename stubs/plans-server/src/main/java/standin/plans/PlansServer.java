/*
 * Stand-in for the carrier's storage plan (billing) and provisioning services: the app's ManageStorageApi, AttApi
 * account look-ups, the PAI token exchange and the shared storage eligibility check. A billing service is not rebuilt:
 * it lists three plans, of which the signed-in user has the free one, and answers every purchase or plan change as
 * not paid (402, "success": false), so no plan is ever bought. Paths, as the served configuration names them:
 *   attAuth.provisioningUrl           <port>/provisioning/  GET msisdn/<n> or lcid/<user> with "locale": the plans
 *                                       (the carrier account profile); without it: the account (msisdn/<n>, AttApi
 *                                       getStatus) or the account look-up result (lcid/<user>, getResponse);
 *                                       POST msisdn/<n> (create account) and PUT (change plan): not paid
 *   attAuth.dynamicContentProviderUrl <port>/dcp/           POST: the storage options; GET: the user's choices (none
 *                                       made); PUT lcid/<user>: the provider's page (no content)
 *   pai.url                           <port>/pai/           POST token-exchange/<user>: a one-time nonce
 *   sharedStorage.eligibilityUrl      <port>/gas/           GET api/group/<user>/eligibility/owner: not eligible (a
 *                                       shared storage group comes with a paid plan)
 * Every request must carry the token of the user it names (401 otherwise; 403 for another user).
 */
package standin.plans;

import static standin.configserver.StandInHttp.error;
import static standin.configserver.StandInHttp.send;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class PlansServer extends StandInServer {

    /** The plans: feature code, name, quota in KB, monthly charge; the first is the free one every user has. */
    private static final Object[][] PLANS = {
            {"CLOUD5GB", "5 GB", 5L << 20, 0.0},
            {"CLOUD100GB", "100 GB", 100L << 20, 1.99},
            {"CLOUD1TB", "1 TB", 1L << 30, 9.99},
    };

    private final Function<String, String> userOfToken;
    /** The msisdn each user's requests named. */
    private final Map<String, String> msisdns = new ConcurrentHashMap<>();

    public PlansServer(int port, Path dataFolder, Function<String, String> userOfToken) throws IOException {
        this.userOfToken = userOfToken;
        serve(port, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            String user = StandInHttp.user(exchange, userOfToken);
            if (user == null) {
                send(exchange, 401, error("401", "Unknown or missing token"));
                return;
            }
            String method = exchange.getRequestMethod();
            String[] provisioning = StandInHttp.segments(exchange, "/provisioning/");
            String[] dcp = StandInHttp.segments(exchange, "/dcp/");
            String[] pai = StandInHttp.segments(exchange, "/pai/token-exchange/");
            String[] gas = StandInHttp.segments(exchange, "/gas/api/group/");
            String named = provisioning != null && provisioning.length == 2 && provisioning[0].equals("lcid") ? provisioning[1]
                    : dcp != null && dcp.length == 2 && dcp[0].equals("lcid") ? dcp[1]
                    : pai != null ? pai[0] : gas != null ? gas[0] : user;
            if (!named.equals(user)) {
                send(exchange, 403, error("403", "Not this user's account"));
                return;
            }
            if (provisioning != null && provisioning.length == 2 && provisioning[0].equals("msisdn")) {
                msisdns.put(user, provisioning[1]);
            }
            Map<String, Object> account = Map.of("msisdn", msisdns.getOrDefault(user, ""), "featureCode", PLANS[0][0],
                    "accountType", "FREE", "service_type", "CLOUD", "needsProvisioning", false);
            if (provisioning != null && provisioning.length == 2 && method.equals("GET")) {
                if (StandInHttp.query(exchange).containsKey("locale")) {
                    send(exchange, 200, Map.of("success", true, "body", Map.of("carrier", carrier(StandInHttp.query(exchange).get("locale")))));
                } else if (provisioning[0].equals("msisdn")) {
                    send(exchange, 200, account);
                } else {
                    send(exchange, 200, Map.of("code", 200, "success", true, "body", account));
                }
            } else if (provisioning != null && (method.equals("POST") || method.equals("PUT"))) {
                send(exchange, 402, Map.of("success", false, "code", 402));
            } else if (dcp != null && dcp.length == 1 && dcp[0].isEmpty() && (method.equals("POST") || method.equals("GET"))) {
                boolean options = method.equals("POST");
                send(exchange, 200, Map.of("code", 200, "success", options, "selectedUiName", options ? PLANS[0][1] : "",
                        "selectedFeature", options ? PLANS[0][0] : "", "clickTnC", false, "clickSeeDetails", false,
                        "availableFeatures", options ? PLANS[0][0] + "," + PLANS[1][0] + "," + PLANS[2][0] : "",
                        "availableUiNames", options ? PLANS[0][1] + "," + PLANS[1][1] + "," + PLANS[2][1] : "",
                        "selectedSocBase", "", "availableSocBases", ""));
            } else if (dcp != null && dcp.length == 2 && method.equals("PUT")) {
                send(exchange, 204, null);
            } else if (pai != null && pai.length == 1 && method.equals("POST")) {
                send(exchange, 200, Map.of("nonce", UUID.randomUUID().toString(), "ttl", 300));
            } else if (gas != null && gas.length == 3 && gas[1].equals("eligibility") && gas[2].equals("owner") && method.equals("GET")) {
                send(exchange, 403, error("403", "Not eligible: shared storage needs a paid plan"));
            } else {
                send(exchange, 404, error("404", "No such resource"));
            }
        }
    }

    /** The carrier account profile: the plans, the free one marked as the user's current (default) plan. */
    private static Map<String, Object> carrier(String locale) {
        return Map.of("carrierName", "Personal Cloud", "attributes", List.of(), "features", java.util.Arrays.stream(PLANS).map(plan -> Map.of(
                "isDefault", plan == PLANS[0], "featureCode", plan[0], "charge", plan[3], "quota", plan[2], "chargeFrequency", "MONTHLY",
                "isContactsOnly", false, "featureAttributes", List.of(
                        Map.of("name", "uiname", "value", plan[1], "locale", locale),
                        Map.of("name", "uicurrentname", "value", plan[1], "locale", locale),
                        Map.of("name", "uicharge", "value", String.format(java.util.Locale.ROOT, "$%.2f/mo", (Double) plan[3]), "locale", locale),
                        Map.of("name", "uidescription", "value", plan[1] + " of cloud storage", "locale", locale)))).toList());
    }
}
