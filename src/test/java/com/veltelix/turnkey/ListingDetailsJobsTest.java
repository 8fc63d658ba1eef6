/*
 * Exercises a listing opened from a shared link: its facts, photos, favourite, share and calendar
 * actions, neighbourhood cards, agent calls, claiming and private notes. Each test starts its own
 * app and server through Screen, signs up a fresh account, follows the listing link, logs in by
 * e-mail and picks the buyer or seller side. Results are checked both on screen and by calling the
 * API with the token the app stored. Outgoing intents are read from the list the screen records of
 * intents handed to the host.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.Card.CommuteTimesCard;
import com.veltelix.turnkey.Card.CrimeCard;
import com.veltelix.turnkey.Card.LocalSchoolsCard;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;
import java.io.IOException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shared listing's details, neighbourhood, agents and notes, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ListingDetailsJobsTest {

    /** The seed's 14 Cactus Wren Ln: two photos, a listing agent, a participant and a brokerage. */
    private static final long LISTING = 15;

    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests here do not share a server, so the one behind each test's screen is stopped after
     * every test rather than once per class.
     */
    @After
    public void stop() {
        screen.server.stop();
    }

    /**
     * Signs up and verifies against this test's server. The returned login is used only when a
     * test also authorizes direct API calls with it.
     */
    private AuthResult signUpAndVerify(String email) throws IOException {
        return Screen.signUp(screen.server, email);
    }

    /** Opens the shared link, logs in with the e-mail form and picks the buyer side. */
    private void openSharedListing(String email, long listing) {
        // The link is followed before login, so once the user has logged in and picked a side, the
        // app lands on that listing.
        screen.link("https://dwellio.example/listing/" + listing);
        screen.emailLogin(email, "secret1");
        screen.click("buyerAccountButton");
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    /**
     * Returns the newest intent handed to the host; earlier ones stay in hostOpened, so the caller
     * must read it right after the tap that caused it.
     */
    private Intent lastHostIntent() {
        return screen.hostOpened.get(screen.hostOpened.size() - 1);
    }

    @Test
    public void sharedListingShowsFactsPhotosAndSharesFavoritesAndSchedules() throws IOException {
        screen.start();
        signUpAndVerify("bo@mail.example");
        openSharedListing("bo@mail.example", LISTING);

        assertTrue(screen.current() instanceof ActivityBuyer);
        assertEquals("14 Cactus Wren Ln, Mesquite Hollow, AZ 85299", text("card_title"));
        assertEquals("$389,000", text("textViewPrice"));
        assertEquals("3.0", text("numberBeds"));
        // Only looks up the photo counter; finding it is the check that there are two photos.
        screen.find("1 of 2");

        screen.click("imageViewFavorite");
        // Asks the server using the app's own stored token, so this confirms the favourite reached
        // the server and not just the icon.
        assertTrue(ApiUtils.getAuthed(app).isListingFavorite(LISTING).execute().body());

        screen.click("imageViewShareButton");
        screen.click("layoutSendText");
        // The share action wraps the text intent in a chooser as EXTRA_INTENT, so the inner intent
        // is unwrapped first.
        Intent shared = lastHostIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("dwellio.example/listing/" + LISTING));

        screen.click("calendarOwnerIcon");
        // The calendar icon hands the host an edit intent whose title extra names whom to contact.
        assertEquals(Intent.ACTION_EDIT, lastHostIntent().getAction());
        assertEquals("Contact Mesquite Hollow MLS", lastHostIntent().getStringExtra("title"));

        screen.click("image"); // the photo grid
        screen.find("grid");
        screen.click("image"); // the zoomable pager
        assertEquals("2", text("textViewMaxPhoto"));
    }

    @Test
    public void sharedTextKeepsAHalfBath() throws IOException {
        screen.start();
        signUpAndVerify("hal@mail.example");
        openSharedListing("hal@mail.example", LISTING + 2); // the seed's 22 Cactus Wren Ln: 2.5 baths
        screen.click("imageViewShareButton");
        screen.click("layoutSendText");
        Intent shared = lastHostIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is also passed as the assertion message so that a failure shows it in
        // full; the half bath must appear as 2.5 and not be rounded.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(" 2.5 baths, "));
    }

    @Test
    public void sellerFavoritesASharedListing() throws IOException {
        screen.start();
        // The seller account is authorized for direct API calls so that its seller info can be
        // posted before the app opens the listing.
        ApiUtils.createAuthorized(app, new AuthData(signUpAndVerify("sy@mail.example")));
        ApiUtils.getAuthed(app).postMySellerInfo(new SellerInfo()).execute(); // no details form to race the listing
        screen.link("https://dwellio.example/listing/" + LISTING);
        screen.emailLogin("sy@mail.example", "secret1");
        screen.click("sellerAccountButton");

        screen.click("imageViewFavorite"); // the seller's own side hosts the shared listing
        assertTrue(ApiUtils.getAuthed(app).isListingFavorite(LISTING).execute().body());
    }

    @Test
    public void listingShowsCrimeSchoolsWalkabilityAndNearbyPlaces() throws IOException {
        screen.start();
        signUpAndVerify("cy@mail.example");
        openSharedListing("cy@mail.example", LISTING);

        assertEquals("Safe", text("textViewCrimeLevel"));
        assertEquals("5,200", text("textViewPopulation"));
        assertEquals("7", text("textViewOverallSchoolScore"));
        screen.find("Mesquite Hollow Elementary");
        screen.find("Palo Verde Middle School");
        assertEquals("10", text("textViewWalkScore"));

        // Ticking cafes and saving shows the nearby cafe from the server, with its distance given
        // to a tenth of a mile.
        screen.click("checkboxCafe");
        screen.click("saveNearbyLocationsButton");
        screen.find("Roadrunner Coffee");
        assertEquals("0.1 mi", text("distance"));
    }

    @Test
    public void listingAgentBrokerageCallsAndClaim() throws IOException {
        screen.start();
        signUpAndVerify("di@mail.example");
        openSharedListing("di@mail.example", LISTING);

        screen.find("Rowan Tillery");
        // Tapping the agent's phone hands the host an ACTION_CALL intent carrying a tel: URI; the
        // owner icon below calls a different number.
        screen.click("textViewPhone");
        assertEquals(Intent.ACTION_CALL, lastHostIntent().getAction());
        assertEquals("tel:555-0141", lastHostIntent().getDataString());
        screen.click("callOwnerIcon");
        assertEquals("tel:555-0199", lastHostIntent().getDataString());

        screen.click("layoutClaimProperty");
        screen.click("CLAIM");
        assertEquals("Property Claimed", ShadowToast.getTextOfLatestToast());
        // The claim is confirmed on the server with the app's token, not only by the toast.
        assertTrue(ApiUtils.getAuthed(app).isOfferSellerOnTurnKey(LISTING).execute().body());
    }

    @Test
    public void privateNoteIsSavedAndShownAgain() throws IOException {
        screen.start();
        signUpAndVerify("ed@mail.example");
        openSharedListing("ed@mail.example", LISTING);

        screen.type("EditTextNotesToSave", "Ask about the roof");
        // 1982 is the 2000-character limit minus the 18 characters of "Ask about the roof".
        assertEquals("1982", text("notesCharactersRemaining"));
        screen.click("buttonSaveNotes");
        assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());

        // Opening the listing again reloads the note from the server, so seeing the same text
        // proves the round trip.
        openSharedListing("ed@mail.example", LISTING);
        assertEquals("Ask about the roof", text("EditTextNotesToSave"));
    }

    /** A refused claim or call, a brokerage called for want of participants, an empty or long note. */
    @Test
    public void detailRulesAndErrorPaths() throws IOException {
        screen.start();
        // another account owns the listing already: the claim is refused and no toast says it is
        ApiUtils.createAuthorized(app, new AuthData(signUpAndVerify("fi@mail.example")));
        // A different account claims the listing through the API before the app's user tries to.
        ApiUtils.getAuthed(app).postClaimListing(LISTING).execute();
        signUpAndVerify("gus@mail.example");
        openSharedListing("gus@mail.example", LISTING);
        screen.click("layoutClaimProperty");
        screen.click("CLAIM");
        // Only checks that the success toast is absent, so any other toast, or none, passes.
        assertFalse("Property Claimed".equals(ShadowToast.getTextOfLatestToast()));

        // an empty note is not sent; a note past 2000 characters counts below zero
        screen.click("buttonSaveNotes");
        // Tapping save on an empty note sends nothing, so fetching the notes for this account and
        // listing is unsuccessful.
        assertFalse(ApiUtils.getAuthed(app).getListingNotes(LISTING).execute().isSuccessful());
        // Builds 2001 'x' characters by replacing the NUL chars of a fresh char array; 2000 - 2001
        // gives the -1 shown.
        screen.type("EditTextNotesToSave", new String(new char[2001]).replace('\0', 'x'));
        assertEquals("-1", text("notesCharactersRemaining"));

        // without the phone permission the agent is not called and the permission is asked for
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Remembers how many intents were already opened, so only those caused by this tap are
        // checked.
        int opened = screen.hostOpened.size();
        screen.click("textViewPhone");
        for (Intent intent : screen.hostOpened.subList(opened, screen.hostOpened.size())) {
            assertFalse(Intent.ACTION_CALL.equals(intent.getAction()));
        }
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(screen.current()).getLastRequestedPermission().requestedPermissions[0]);

        // a listing without participants calls its brokerage
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Permission is granted again so that the brokerage call on the next seeded listing is not
        // blocked.
        openSharedListing("gus@mail.example", LISTING + 1);
        screen.click("callOwnerIcon");
        assertEquals("tel:555-0100", lastHostIntent().getDataString());
    }

    /** The neighbourhood cards' rules on the asset data and the local server's distances. */
    @Test
    public void neighbourhoodCardRules() throws IOException {
        screen.start();
        // The cards are built directly on the started activity, with a detached parent layout, so
        // their rules are tested outside any listing screen.
        Activity activity = screen.current();
        LinearLayout parent = new LinearLayout(activity);

        // a zip code outside the crime data shows no data
        CrimeCard unknown = new CrimeCard(activity, parent);
        unknown.setListing(listing("99999", 33.4601, -111.9699));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.layoutNoData).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.detailsLayout).getVisibility());

        // no school inside the square around the listing: no score and no rows
        LocalSchoolsCard far = new LocalSchoolsCard(activity, parent);
        far.setListing(listing("85299", 34.5, -112.5));
        assertEquals("N/A", ((TextView) far.findViewById(R.id.textViewOverallSchoolScore)).getText().toString());
        assertEquals(0, ((LinearLayout) far.findViewById(R.id.dynamicLayoutSchool)).getChildCount());

        // a survey's work place gets its distance and time; unset places stay hidden
        CommuteTimesCard commute = new CommuteTimesCard(activity, parent, null);
        AccountSurvey survey = new AccountSurvey();
        survey.setWork1(new TurnKeyLocation("299 Ocotillo Pkwy, Mesquite Hollow, AZ 85299", 33.4624, -111.9672));
        commute.setAccountSurvey(survey);
        commute.setListing(listing("85299", 33.4601, -111.9699));
        // Lets the pending commute request finish before its text is read.
        screen.settle();
        // The pattern accepts any distance under one mile and a count of minutes, with or without
        // the plural s, so it does not pin the server's exact figures.
        assertTrue(((TextView) commute.findViewById(R.id.Work1CommuteValue)).getText().toString().matches("0\\.\\d+ mi - \\d+ mins?"));
        // The label keeps only the street part of the work address, followed by a dash and a
        // space.
        assertEquals("299 Ocotillo Pkwy- ", ((TextView) commute.findViewById(R.id.textViewWork1Commute)).getText().toString());
        assertEquals(View.GONE, commute.findViewById(R.id.commuteLayoutWork2).getVisibility());
    }

    /**
     * Builds a bare listing with only a zip code and a position, which is all these card checks
     * set.
     */
    private static Listing listing(String zipCode, double lat, double lon) {
        Listing listing = new Listing();
        listing.setZipCode(zipCode);
        listing.setLat(lat);
        listing.setLon(lon);
        return listing;
    }
}
