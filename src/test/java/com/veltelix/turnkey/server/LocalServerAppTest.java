/*
 * Runs the app's Retrofit services end to end against a seeded LocalServer under Robolectric. Each
 * test signs an address up by e-mail and follows the link the server mailed to get a login result.
 * It hands that result to ApiUtils.createAuthorized and only then asks getAuthed for the service
 * whose calls need the login. One test searches the map with bounds and a bed filter; the other
 * saves seller progress for a seeded listing and reads it back by the same id.
 */
package com.veltelix.turnkey.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkey.AuthData;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own Retrofit services against the local server at its api_base_url setting. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerAppTest {

    private LocalServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The port comes from the app's api_base_url string, so the clients ApiUtils builds reach
        // this server with no further set-up.
        server = new LocalServer(URI.create(context.getString(R.string.api_base_url)).getPort());
        // Seeding before start means the listings the tests look up exist before the first request
        // arrives.
        server.loadSeed();
        server.start();
    }

    @After
    public void stop() {
        // Each test starts a fresh server on the same fixed port, so the previous one has to be
        // stopped.
        server.stop();
    }

    @Test
    public void signUpVerifyThenSearchTheMap() throws Exception {
        AuthResult signUp = ApiUtils.getUnauthed()
                .emailLogin(new EmailLoginRequest("buyer@mail.example", "secret")).execute().body();
        // An address not yet verified answers verify and is sent a mail rather than a token.
        assertEquals("verify", signUp.getAuthresult());

        // The link of the mail, read as LoginSignupActivity reads a /verify/<a>/<b> link.
        String[] pathParts = new URL(server.lastMailTo("buyer@mail.example").split("\n")[2]).getPath().split("/");
        // The third line of the last mail holds the link; its path splits on "/" into an empty
        // first part, "verify" and the two segments, hence indices 2 and 3.
        AuthResult login = ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).execute().body();
        assertEquals("login", login.getAuthresult());
        // createAuthorized has to run before getAuthed, which then gives the service that the rest
        // of the test calls with this login.
        ApiUtils.createAuthorized(context, new AuthData(login));

        VeltelixServiceAuthorized service = ApiUtils.getAuthed(context);
        assertEquals("buyer@mail.example", service.getMyAccount().execute().body().getEmail());
        // Bounds take north and south latitude, then east and west longitude; bedRange(4.0, null)
        // asks for at least four beds with no maximum, which leaves one seeded listing in this
        // box.
        MapRequest request = new MapRequest.MapRequestBuilder()
                .bounds(new Bounds(33.4610, 33.4595, -111.9690, -111.9705))
                .bedRange(4.0, null)
                .build();
        ArrayList<MapResponse> found = service.mapsQuery(request).execute().body();
        assertEquals(1, found.size());
        assertEquals("22 Cactus Wren Ln, Mesquite Hollow, AZ 85299", found.get(0).getAddress());
        assertEquals(4, found.get(0).getBed(), 0);
        // The listing date has to come back filled, not be dropped while the JSON is read.
        assertTrue(found.get(0).getDateListed() != null);
    }

    @Test
    public void sellerProgressSavedByTheStepsIsReadByListingId() throws Exception {
        ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("seller@mail.example", "secret")).execute();
        String[] pathParts = new URL(server.lastMailTo("seller@mail.example").split("\n")[2]).getPath().split("/");
        ApiUtils.createAuthorized(context, new AuthData(ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).execute().body()));
        VeltelixServiceAuthorized service = ApiUtils.getAuthed(context);
        // The id is looked up from a seeded address rather than fixed, so the test does not depend
        // on how the seed numbers its listings.
        long listingId = service.getListingByAddress("60 Arroyo Ln, Mesquite Hollow, AZ 85299").execute().body().getId();

        SellerProgressData progress = new SellerProgressData();
        progress.setEventGetPaid(true);
        // Only the get-paid flag is set; the save just has to succeed, and the next call reads the
        // flag back through the same listing id.
        assertTrue(service.postSellerListingProgressDataId(listingId, progress).execute().isSuccessful());

        assertTrue(service.getSellerListingProgressId(listingId).execute().body().getEventGetPaid());
    }
}
