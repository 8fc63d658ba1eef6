/*
 * Checks the token lifecycle against a throwaway HTTP server bound to the host and port of the
 * app's api_base_url string. Every request, whatever its path, gets the same JSON login result
 * carrying token-42, and the handler records each request's Authorization header in order. The
 * test logs in unauthenticated, stores the token, makes one authorized call, removes the token and
 * calls again, so the three headers must be none, the bearer token, and none again.
 */
package com.veltelix.turnkey.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.veltelix.turnkey.AuthData;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The login token: stored on login, sent on every authorized call, gone after logout. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app reaches the server through its api_base_url setting.
        URI base = URI.create(context.getString(R.string.api_base_url));
        // Backlog 0 lets the server pick its default; if the configured port is taken, create
        // throws and setup fails.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            // getFirst gives null when the header is missing, which the assertNull checks rely on.
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"authresult\":\"login\",\"token\":\"token-42\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 frees the port at once so the next setup can bind it again.
        server.stop(0);
    }

    @Test
    public void tokenFromLoginIsSentOnAuthorizedCallsUntilLogout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AuthResult result = ApiUtils.getUnauthed()
                .emailLogin(new EmailLoginRequest("buyer@mail.example", "secret")).execute().body();
        ApiUtils.createAuthorized(context, new AuthData(result));

        ApiUtils.getAuthed(context).renewToken().execute();
        ApiUtils.removeAuthorized(context);
        ApiUtils.getAuthed(context).renewToken().execute();

        assertNull(authorizations.get(0));
        assertEquals("Bearer token-42", authorizations.get(1));
        assertNull(authorizations.get(2));
    }
}
