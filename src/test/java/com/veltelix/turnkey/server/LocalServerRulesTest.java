/*
 * Drives LocalServer over plain HttpURLConnection to pin down the rules the app relies on. E-mail
 * sign-up answers verify until the mailed link is used, the link works once, and a wrong password
 * gets 401. Calls without a current token get 401, and renewing a token retires the old one. The
 * map search keeps the current listings in the bounds that pass each filter. The call helper
 * returns a request's status and body text, json and streets read that body, and signIn chains
 * sign-up, mailed link and verify answer into a token.
 */
package com.veltelix.turnkey.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the app's jobs rest on: e-mail sign-up and login, token refusal, the map search. */
public class LocalServerRulesTest {

    private LocalServer server;

    @Before
    public void start() throws IOException {
        // Unlike the app test, which has to match the configured port, this one passes 0 and
        // reaches the server only through baseUrl().
        server = new LocalServer(0);
        server.loadSeed();
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newEmailMustBeVerifiedAndWrongPasswordIsRefused() throws IOException {
        String[] reply = call("POST", "auth/email", null, "{\"email\":\"new@mail.example\",\"password\":\"secret\"}");
        assertEquals("verify", json(reply).get("authresult").getAsString());
        // Asking again before verifying still answers verify, with no token.
        assertNull(json(call("POST", "auth/email", null, "{\"email\":\"new@mail.example\",\"password\":\"secret\"}")).get("token"));

        // The third line of the last mail to the address holds the verify link.
        String link = server.lastMailTo("new@mail.example").split("\n")[2];
        // Only the part from /verify/ on is kept and appended to auth/email, so the request goes
        // to this server's base URL whatever host the link names.
        String[] verify = call("POST", "auth/email" + link.substring(link.indexOf("/verify/")), null, "");
        assertEquals("login", json(verify).get("authresult").getAsString());
        // A link works once.
        assertEquals("404", call("POST", "auth/email" + link.substring(link.indexOf("/verify/")), null, "")[0]);

        // Once verified, the same e-mail and password log in directly.
        String[] login = call("POST", "auth/email", null, "{\"email\":\"new@mail.example\",\"password\":\"secret\"}");
        assertEquals("login", json(login).get("authresult").getAsString());
        String[] wrong = call("POST", "auth/email", null, "{\"email\":\"new@mail.example\",\"password\":\"guess\"}");
        // The refusal comes as a 401 whose body is the plain message text, which call reads from
        // the error stream.
        assertEquals("401", wrong[0]);
        assertEquals("Wrong e-mail or password", wrong[1]);
    }

    @Test
    public void authorizedCallsNeedAnIssuedToken() throws IOException {
        // A missing Authorization header and a token the server never issued are both refused.
        assertEquals("401", call("GET", "me/favorites/count", null, null)[0]);
        assertEquals("401", call("GET", "me/favorites/count", "made-up", null)[0]);
        String token = signIn("buyer@mail.example");
        assertEquals("200", call("GET", "me/favorites/count", token, null)[0]);

        // Renewing hands out a new token and retires the one it was given, as the next two asserts
        // show.
        String renewed = json(call("POST", "auth/renew", token, "")).get("token").getAsString();
        assertEquals("401", call("GET", "me/favorites/count", token, null)[0]);
        assertEquals("200", call("GET", "me/favorites/count", renewed, null)[0]);
    }

    @Test
    public void mapSearchKeepsCurrentListingsInsideBoundsThatPassTheFilters() throws IOException {
        String token = signIn("buyer@mail.example");
        // The box spans 33.4595 to 33.4610 latitude and -111.9705 to -111.9690 longitude.
        String cactusWren = "{\"latNorth\":33.4610,\"latSouth\":33.4595,\"lonEast\":-111.9690,\"lonWest\":-111.9705}";

        // Two current listings stand inside; the sold 2024 listing at 14 Cactus Wren Ln does not count.
        assertEquals(List.of("14 Cactus Wren Ln", "22 Cactus Wren Ln"),
                streets(call("POST", "maps", token, "{\"bounds\":" + cactusWren + "}")));
        // A null maxBed sets no upper limit, so only the four-bed listing passes minBed 4.
        assertEquals(List.of("22 Cactus Wren Ln"),
                streets(call("POST", "maps", token, "{\"bounds\":" + cactusWren + ",\"minBed\":4.0,\"maxBed\":null}")));
        // Only 14 Cactus Wren Ln is priced within 0 to 400000.
        assertEquals(List.of("14 Cactus Wren Ln"),
                streets(call("POST", "maps", token, "{\"bounds\":" + cactusWren + ",\"minPrice\":0,\"maxPrice\":400000}")));
        // Neither listing in the box is a townhouse for purchase, so the reply is an empty array.
        assertEquals(List.of(), streets(call("POST", "maps", token,
                "{\"bounds\":" + cactusWren + ",\"propertyTypes\":[\"TOWNHOUSE\"],\"listingTypes\":[\"PURCHASE\"]}")));
        // A wider box with the listing type RENT finds the townhouse at 16 Palo Verde Ct.
        assertEquals(List.of("16 Palo Verde Ct"), streets(call("POST", "maps", token,
                "{\"bounds\":{\"latNorth\":33.47,\"latSouth\":33.45,\"lonEast\":-111.96,\"lonWest\":-111.98},"
                        + "\"propertyTypes\":[\"TOWNHOUSE\"],\"listingTypes\":[\"RENT\"]}")));
        // The history of an address holds the earlier listing too.
        assertEquals(2, new JsonParser().parse(call("GET", "history/address/14%20Cactus%20Wren%20Ln,%20Mesquite%20Hollow,%20AZ%2085299",
                token, null)[1]).getAsJsonArray().size());
    }

    /**
     * Relies on the address not yet being verified in this run, so the first call mails a link and
     * the token comes from the verify answer.
     */
    private String signIn(String email) throws IOException {
        call("POST", "auth/email", null, "{\"email\":\"" + email + "\",\"password\":\"secret\"}");
        String link = server.lastMailTo(email).split("\n")[2];
        return json(call("POST", "auth/email" + link.substring(link.indexOf("/verify/")), null, "")).get("token").getAsString();
    }

    private static JsonObject json(String[] reply) {
        // The body has to be a JSON object, so this is used only on replies that succeeded.
        return new JsonParser().parse(reply[1]).getAsJsonObject();
    }

    private static List<String> streets(String[] reply) {
        List<String> streets = new ArrayList<>();
        for (JsonElement row : new JsonParser().parse(reply[1]).getAsJsonArray()) {
            // Keeps the street, the text before the first comma, of each row's address.
            streets.add(row.getAsJsonObject().get("address").getAsString().split(",")[0]);
        }
        // Sorting by natural order keeps the comparison independent of the order in which the
        // server lists rows.
        streets.sort(null);
        return streets;
    }

    /** {status code, body text} of one request. */
    private String[] call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // A null token sends no Authorization header, which is how the missing-token case is
        // tested.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // A null body opens no output, as GET needs. An empty string still sends a zero-length
        // JSON body, which the verify and renew POSTs use.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the status.
        int code = connection.getResponseCode();
        // For codes of 400 and up getInputStream throws, so the body is read from the error
        // stream; that stream can be null, which gives empty text.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = in == null ? "" : new String(LocalServer.readAll(in), StandardCharsets.UTF_8);
        connection.disconnect();
        return new String[]{String.valueOf(code), text};
    }
}
