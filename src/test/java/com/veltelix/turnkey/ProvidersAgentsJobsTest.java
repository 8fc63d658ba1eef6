/*
 * Drives the seller's drawer screens through Screen against one seeded LocalServer that all tests
 * in the class share. Each test signs up a new seller under its own address, logs in and fills in
 * the seller details, then walks a drawer entry. The checks cover the fragment shown in
 * frame_container_1, view texts, toasts, intents handed to host screens, and what the server holds
 * as read back through ApiUtils. Records one test writes stay on the server for the later ones.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of service providers, agents, quotes, connecting an agent and My Team with its shared tasks, from the seller's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersAgentsJobsTest {

    private static LocalServer server;
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        // Only the first test starts a server; later tests reuse it with whatever earlier tests
        // wrote to it.
        if (server == null) {
            server = Screen.seededServer();
        }
        // Must be set before start, because start only builds its own seeded server when this
        // field is null.
        screen.server = server;
        screen.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test in the class has finished, stopping the server they all used.
        server.stop();
    }

    /** Signs a new seller up through the app's client, logs in with the e-mail form and gives the seller's details. */
    private void logIn(String email) throws IOException {
        // The account is created and verified through the API client and the mailed link, so the
        // UI only logs in; "secret1" is the password signUp registers.
        Screen.signUp(server, email);
        screen.emailLogin(email, "secret1");
        // The seller-account path asks for name, phone and address before the drawer opens; the
        // searches below use this same address.
        screen.click("sellerAccountButton");
        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("buttonNext");
    }

    private void open(String entry) {
        // The drawer must be open first, because find only returns shown views and throws
        // otherwise.
        screen.drawer("drawer_layout");
        screen.click(entry);
    }

    private Fragment shown() {
        // The drawer swaps its screens as fragments into frame_container_1 of the newest activity,
        // so tests tell screens apart by this fragment's class.
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    private void openLender() {
        open("Service Providers");
        screen.type("autoCompleteSearch", "lending");
        screen.type("autoCompleteAddressSearch", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("searchButton");
        // A click by text picks the result row that reads this provider's name.
        screen.click("Hollow Valley Lending");
    }

    private void openAgent() {
        open("Agent Search");
        screen.type("autoCompleteAddressSearch", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("searchButton");
        screen.click("Rowan Tillery");
    }

    @Test
    public void categoryAndTextSearchListProviders() throws IOException {
        logIn("pia@mail.example");
        open("Service Providers");
        screen.click("House Inspector");
        assertTrue(shown() instanceof ServiceProviderServiceFragment);
        assertEquals("Sharp Eye Inspections", text("serviceprovider_title"));
        // The count and its label are separate TextViews; together they must read "1 Results".
        assertEquals("1 Results", text("number_of_service_providers") + text("type_of_service_provider"));
    }

    @Test
    public void categorySearchWithoutTheLocationPermissionListsProviders() throws IOException {
        logIn("pol@mail.example");
        // launch granted location; denying it after login checks that a category search still
        // lists providers without it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open("Service Providers");
        screen.click("House Inspector");
        assertTrue(shown() instanceof ServiceProviderServiceFragment);
        assertEquals("Sharp Eye Inspections", text("serviceprovider_title"));
    }

    @Test
    public void providerProfileTakesAReview() throws IOException {
        logIn("paz@mail.example");
        openLender();
        assertTrue(shown() instanceof ServiceProviderDetailFragment);
        assertEquals("loans@hollowvalley.example", text("serviceprovider_detailed_email"));
        assertEquals("Closed", text("sunday"));

        screen.click("serviceprovider_detailed_review_button");
        screen.type("ratingBar", "5");
        screen.type("editTextReviewMessage", "Closed on time.");
        screen.click("Continue");
        // These figures fit one earlier rating of 4.0: adding 5 gives 2 ratings, and (4.0 + 5) / 2
        // = 4.5.
        assertEquals("2", text("serviceprovider_detailed_ratings"));
        assertEquals("4.5", text("serviceprovider_detailed_rating"));
    }

    @Test
    public void quoteRequestStartsAChat() throws IOException {
        logIn("pom@mail.example");
        openLender();
        screen.click("buttonQuickQuote");
        screen.type("editTextQuoteMessage", "Rates for a 30-year loan?");
        screen.click("buttonSendMessage");
        // The Message Sent toast is what ShadowToast recorded last.
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
        open("Messages");
        assertEquals("Hollow Valley Lending", text("textViewName"));
        assertEquals("Rates for a 30-year loan?", text("textViewMessage"));
    }

    @Test
    public void quoteRequestMailIsAddressedToTheProvider() throws IOException {
        logIn("pel@mail.example");
        openLender();
        screen.click("buttonQuickQuote");
        // No message is typed here; only the addressee of the mail is checked.
        screen.click("buttonSendMessage");
        // The newest intent handed to a host screen carries the mail intent in EXTRA_INTENT, as a
        // chooser does.
        Intent mail = screen.hostOpened.get(screen.hostOpened.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"loans@hollowvalley.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void agentSearchNearAnAddress() throws IOException {
        logIn("pax@mail.example");
        open("Agent Search");
        screen.type("autoCompleteAddressSearch", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("searchButton");
        assertTrue(shown() instanceof AgentSearchFragment);
        assertEquals("Rowan Tillery", text("serviceprovider_title"));
    }

    @Test
    public void agentProfileTakesAReview() throws IOException {
        logIn("pru@mail.example");
        openAgent();
        assertTrue(shown() instanceof AgentDetailFragment);
        assertEquals("Saguaro Gate Realty", text("agentBrokerage"));
        // Before the review there are 2 ratings; adding a 3 must give 3 ratings averaging 4.0,
        // which fits an earlier average of 4.5: (2 × 4.5 + 3) / 3 = 4.0.
        assertEquals("2", text("serviceprovider_detailed_ratings"));

        screen.click("agent_review_button");
        screen.type("ratingBar", "3");
        screen.type("editTextReviewMessage", "Slow to call back.");
        screen.click("Continue");
        assertEquals("3", text("serviceprovider_detailed_ratings"));
        assertEquals("4.0", text("serviceprovider_detailed_rating"));
    }

    @Test
    public void connectingAnAgentPutsThemOnMyTeam() throws IOException {
        logIn("pat@mail.example");
        openAgent();
        screen.click("serviceprovider_detailed_bookmark_button");
        // After the dialog's YES, the send button leads to MyTeamFragment.
        screen.click("YES");
        screen.click("buttonSendMessage");
        assertTrue(shown() instanceof MyTeamFragment);
        assertEquals("Rowan Tillery", text("teamMemberName"));
        assertEquals("rowan@saguarogate.example",
                ApiUtils.getAuthed(app).getSellerAgents().execute().body().get(0).getValue().getWorkEmail());

        // find matches this text either as a whole view or as a link inside a text, and the tap
        // opens the board.
        screen.click("You are now connected with your Agent. Find them on the My Team screen to call or message them.");
        assertTrue(shown() instanceof HubSelectFragment); // a board with the agent
        assertEquals("Sam Seller and Rowan Tillery Board", text("textViewHubName"));
    }

    @Test
    public void myTeamListsAgentAndProviderWithTheNewestChat() throws IOException {
        logIn("pez@mail.example");
        openLender();
        screen.click("buttonQuickQuote");
        screen.click("buttonSendMessage");
        openAgent();
        screen.click("serviceprovider_detailed_bookmark_button");
        screen.click("YES");
        screen.click("buttonSendMessage");
        open("My Team");
        // Two members: the lender through the quote chat and the connected agent.
        assertEquals("2", text("number_members_my_team"));
        // Only the prefix is fixed, the provider's name and a dash.
        assertTrue(text("client_name_my_team").startsWith("Hollow Valley Lending - "));

        screen.click("Rowan Tillery"); // the shared tasks
        screen.click("createEventButton");
        screen.type("eventNameEditText", "Walk the house with Rowan");
        screen.click("Save");
        assertTrue(shown() instanceof AgendaFragment);
        assertEquals("Walk the house with Rowan", text("eventTitleText"));
        // The task must show in the agenda and also be stored on the server as the seller's first
        // agenda entry.
        assertEquals("Walk the house with Rowan", ApiUtils.getAuthed(app).getSellerAgenda().execute().body().get(0).getValue().getTitle());
    }

    @Test
    public void myTeamCountsEachMemberOnceAfterGoingBackToIt() throws IOException {
        logIn("pey@mail.example");
        openAgent();
        screen.click("serviceprovider_detailed_bookmark_button");
        screen.click("YES");
        screen.click("buttonSendMessage");
        screen.click("Rowan Tillery"); // the shared tasks
        // Going back to My Team must not add the agent a second time.
        screen.back();
        assertTrue(shown() instanceof MyTeamFragment);
        assertEquals("1", text("number_members_my_team"));
    }

    @Test
    public void searchesWithoutMatchesSayNoResultsAndProfilesGoBackToTheirResults() throws IOException {
        logIn("pip@mail.example");
        open("Service Providers");
        // No address is typed, so the search runs on the word alone.
        screen.type("autoCompleteSearch", "plumber");
        screen.click("searchButton");
        // A search with no match shows a count of 0 and the no-results text.
        assertEquals("0", text("number_of_service_providers"));
        assertEquals("NO RESULTS FOUND", text("textViewNoResults"));

        // The drawer opens again from the results screen before the lender's profile.
        openLender();
        // back must return to the provider results list rather than the drawer's first screen.
        screen.back();
        assertTrue(shown() instanceof ServiceProviderServiceFragment);
        assertEquals("Hollow Valley Lending", text("serviceprovider_title"));

        openAgent();
        // Likewise back from the agent's profile must return to the agent search results.
        screen.back();
        assertTrue(shown() instanceof AgentSearchFragment);
    }
}
