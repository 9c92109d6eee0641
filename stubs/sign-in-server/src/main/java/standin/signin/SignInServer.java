/*
 * Stand-in for the carrier's sign-in page (the configuration's urls.ssoLoginURL, <port>/login) and the token service
 * (atp.url, <port>/oauth2/sessions), which the project does not have. A sign-in service is not rebuilt: the page
 * signs in one local user without asking anything, redirecting to the app's redirect_url with the user's lcid and a
 * new refresh token; the token service hands out an access token (and a new refresh token) for a refresh token it
 * handed out, also on the app's second, "X-http-method-override: Acknowledge", call, and answers 401 to any other;
 * its location.uri, which the app takes as its configuration server's address, is the one the app's snc_url names.
 * The tokens are kept in <data folder>/tokens.properties, so that a signed-in app stays signed in across restarts.
 * userOfToken tells the replacement servers whose access token a request carries. StandInServers starts it.
 */
package standin.signin;

import com.sun.net.httpserver.HttpExchange;

import standin.configserver.StandInHttp;
import standin.configserver.StandInServer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class SignInServer extends StandInServer {

    /** The port the served configuration names for urls.ssoLoginURL, atp.url and attAuth.authUrl. */
    public static final int PORT = 18471;
    /** The lcid of the one local user the sign-in page signs in. */
    public static final String USER = "localuser";

    private final Path tokenFile;
    /** The address of the configuration server the app was pointed at (its snc_url), handed out as location.uri. */
    private final String configUrl;
    /** "access.TOKEN" and "refresh.TOKEN" -> the user's lcid. */
    private final Properties tokens = new Properties();

    public SignInServer(int port, Path dataFolder, String configUrl) throws IOException {
        this.configUrl = configUrl;
        Files.createDirectories(dataFolder);
        tokenFile = dataFolder.resolve("tokens.properties");
        if (Files.isRegularFile(tokenFile)) {
            try (Reader in = Files.newBufferedReader(tokenFile)) {
                tokens.load(in);
            }
        }
        serve(port, exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/login")) {
                login(exchange);
            } else {
                session(exchange);
            }
        });
    }

    /** The lcid of the user an access token was handed out to, null for an unknown token. */
    public String userOfToken(String accessToken) {
        return accessToken == null ? null : tokens.getProperty("access." + accessToken);
    }

    /** The sign-in page: redirects to redirect_url with the local user's lcid and a new refresh token. */
    private void login(HttpExchange exchange) throws IOException {
        try (exchange) {
            String redirect = StandInHttp.query(exchange).get("redirect_url");
            if (redirect == null || redirect.isEmpty()) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String refreshToken = newToken("refresh", USER);
            exchange.getResponseHeaders().set("Location",
                    redirect + (redirect.contains("?") ? "&" : "?") + "lcid=" + USER + "&refresh_token=" + refreshToken);
            exchange.sendResponseHeaders(302, -1);
        }
    }

    /** The token service: a form with client_id, grant_type and refresh_token; answers the session's tokens. */
    private void session(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = StandInHttp.body(exchange);
            String user = "POST".equals(exchange.getRequestMethod())
                    ? tokens.getProperty("refresh." + StandInHttp.form(body).get("refresh_token")) : null;
            if (user == null) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            StandInHttp.send(exchange, 200, Map.of("lcid", user, "access_token", newToken("access", user),
                    "refresh_token", newToken("refresh", user), "token_type", "Bearer", "expires_in", "86400",
                    "scope", "cloud", "location.uri", configUrl));
        }
    }

    private synchronized String newToken(String kind, String user) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.setProperty(kind + "." + token, user);
        try (Writer out = Files.newBufferedWriter(tokenFile)) {
            tokens.store(out, "tokens handed out by the sign-in stand-in");
        }
        return token;
    }
}
