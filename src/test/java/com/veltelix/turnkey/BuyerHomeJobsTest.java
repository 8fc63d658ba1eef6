/*
 * Tests the buyer home map and what it leads to: switching sides with the drawer badges, saving,
 * loading and deleting search filters, row reuse in the filter list, the tutorial and the reset
 * after an unknown place, the phone's location, favouriting from a marker preview, saved homes,
 * the swipe matches and the survey-based search. One LocalServer and one verified account (ada)
 * serve every test in the class. Favourites made by one test stay on the server for later tests,
 * so the favourite checks compare against counts read at run time.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The buyer home jobs, from the login as the app starts, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class BuyerHomeJobsTest {

    private static final String PALO_VERDE = "8 Palo Verde Ct, Mesquite Hollow, AZ 85299";
    private static LocalServer server;
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    /** One server and one verified account (ada) for the whole class. */
    @Before
    public void startOnce() throws IOException {
        // The field is null only before the first test, so seeding, starting and ada's sign-up
        // happen once per class run.
        if (server == null) {
            server = new LocalServer(LocalServer.DEFAULT_PORT);
            server.loadSeed();
            server.start();
            Screen.signUp(server, "ada@mail.example");
        }
        // Each new Screen is pointed at the shared server.
        screen.server = server;
        // Robolectric grants no runtime permissions by default, so both location permissions are
        // granted before each test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the app as the launcher does, logs ada in with the e-mail form and picks a side. */
    private void logInAs(String sideButton) {
        // Opens the app through a MAIN/LAUNCHER intent for this package, as the launcher would,
        // instead of naming an activity.
        screen.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        screen.emailLogin("ada@mail.example", "secret1");
        screen.click(sideButton);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    /** The count the buyer drawer's row shows beside its title, such as the favourites badge. */
    private String badge(int row) {
        // Takes the third child of the drawer row, index 2, as the count beside the title; the
        // favourites row is row 1.
        ViewGroup view = (ViewGroup) ((ListView) screen.find("list_property")).getChildAt(row);
        return ((TextView) view.getChildAt(2)).getText().toString();
    }

    private int favoritesOnServer() throws IOException {
        // Ada's favourites count as the server holds it, read fresh each call.
        return ApiUtils.getAuthed(app).getMyFavoritesCount().execute().body();
    }

    @Test
    public void sellerSwitchesToTheBuyerHomeWithItsBadgesAndBack() throws IOException {
        logInAs("sellerAccountButton");
        screen.drawer("drawer_layout");
        screen.click("Switch to Buyer");

        assertTrue(screen.current() instanceof ActivityBuyer);
        assertTrue(shown() instanceof FragmentBuyerSearch);
        assertTrue(ApiUtils.getAuthed(app).getMyAccount().execute().body().isHasBuyerInfo()); // the startup made it
        screen.drawer("drawer_layout");
        // The badge must match the server's count at this moment, whatever earlier tests
        // favourited.
        assertEquals(String.valueOf(favoritesOnServer()), badge(1));
        screen.click("Switch to Seller");
        assertTrue(screen.current() instanceof ActivitySeller);
    }

    @Test
    public void filtersSavedLoadedAndDeleted() {
        logInAs("buyerAccountButton");
        assertEquals("2 homes", text("textMapListingsCount")); // for sale up to $350,000 in Phoenix's view
        screen.menu("filterSearch");
        screen.click("checkBoxForRent");
        screen.click("buttonApplyFilter");
        // With For Rent ticked, one home is left in view.
        assertEquals("1 homes", text("textMapListingsCount"));

        screen.menu("saveFilter");
        screen.type("editTextLabel", "Rentals");
        screen.click("Okay");
        screen.menu("filterSearch");
        // Ticking For Sale again brings the count back to two.
        screen.click("checkBoxForSale");
        screen.click("buttonApplyFilter");
        assertEquals("2 homes", text("textMapListingsCount"));
        screen.menu("loadFilter");
        // Ticks the saved filter's row; Load applies it, giving one home again.
        screen.click("checkBoxFactor");
        screen.click("Load");
        assertEquals("1 homes", text("textMapListingsCount"));

        screen.menu("loadFilter");
        // The one saved filter is deleted after a YES confirmation, and the dialog is then closed
        // with Cancel.
        screen.click("imageViewDeleteFactor");
        screen.click("YES");
        screen.click("Cancel");
        screen.menu("loadFilter"); // nothing saved is left, so no dialog opens
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTickedFilterRowReusedForAnotherFilterShowsThatFilterUnticked() {
        logInAs("buyerAccountButton");
        for (String label : new String[] {"Rentals", "Sales"}) {
            screen.menu("saveFilter");
            screen.type("editTextLabel", label);
            screen.click("Okay");
        }
        screen.menu("loadFilter");
        screen.click("checkBoxFactor"); // the first row
        ListView list = (ListView) screen.find("selectInvestFactor");
        View row = list.getChildAt(0);
        // Asks the adapter to bind position 1 into the row view of position 0, as a scroll would.
        // The reused row's check box must then show the second filter's unticked state, not the
        // tick left by the first.
        list.getAdapter().getView(1, row, list); // as a scroll reuses the row for the second filter

        assertFalse(((CheckBox) row.findViewById(R.id.checkBoxFactor)).isChecked());
    }

    @Test
    public void menuOpensAmenitiesAndTheTutorialAndAnUnknownPlaceResetsToPhoenix() {
        logInAs("buyerAccountButton");
        screen.menu("mapTutorial");
        screen.find("Search a city, address or ZIP code to see its homes.");
        screen.click("Search a city, address or ZIP code to see its homes."); // a tap dismisses it

        screen.type("autoCompleteMapSearch", "Nowhere Town 00000");
        screen.click("buttonMapSearch");
        screen.find("No place matches that search.");
        // The reset fills the search box with Phoenix,AZ and shows that view's two homes again.
        screen.click("Reset to Phoenix");
        assertEquals("Phoenix,AZ", text("autoCompleteMapSearch"));
        assertEquals("2 homes", text("textMapListingsCount"));

        screen.menu("selectAmenities");
        // The amenities menu entry puts the amenities swipe screen in the main frame.
        assertTrue(shown() instanceof AmenitiesSwipeFragment);
    }

    @Test
    public void theMapOpensAtThePhonesLocation() {
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.4601); // 14 Cactus Wren Ln
        here.setLongitude(-111.9699);
        // The shadow location manager returns this as the last GPS fix, before login, so the map
        // can centre on it when it opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        logInAs("buyerAccountButton");
        assertEquals("", text("autoCompleteMapSearch")); // not the default Phoenix,AZ
        assertEquals("2 homes", text("textMapListingsCount")); // the homes around it
    }

    @Test
    public void markerPreviewFavouritedShowsOverTheMap() throws Exception {
        logInAs("buyerAccountButton");
        // The count is read first, so the checks hold however many favourites earlier tests left.
        int before = favoritesOnServer();
        screen.marker(PALO_VERDE);
        assertEquals(PALO_VERDE, text("address"));
        // The preview shows the marker's address and price.
        assertEquals("$274,000", text("Price"));

        screen.click("imageViewFavorite");
        // The heart adds exactly one favourite on the server.
        assertEquals(before + 1, favoritesOnServer());
        screen.click("layoutFavorites");
        // The favourites list is open, so its toggle now offers MAP.
        assertEquals("MAP", text("textViewListOrMap"));
        screen.find("$274,000"); // the favourite's row over the map

        screen.click("layoutListOrMap"); // back to the map; the same heart again takes the favourite back
        screen.marker(PALO_VERDE);
        screen.click("imageViewFavorite");
        // The second tap on the same marker's heart takes the favourite back, restoring the
        // earlier count.
        assertEquals(before, favoritesOnServer());
    }

    @Test
    public void savedHomesListsTheFavourites() throws IOException {
        logInAs("buyerAccountButton");
        ApiUtils.getAuthed(app).favoriteListing(17L).execute(); // 22 Cactus Wren Ln, favourited on another phone
        screen.drawer("drawer_layout");
        screen.click("Favorites");

        assertTrue(shown() instanceof SavedHomesFragment);
        screen.find("22 Cactus Wren Ln, Mesquite Hollow, AZ 85299");
        // Add to a hub on a saved home opens the hubs panel.
        screen.click("Add to a hub");
        screen.find("Add to a hub"); // the hubs panel
    }

    /** Logs a buyer in and opens the personalised matches of the homes on the current map. */
    private void openCurrentMapMatches() {
        // Sets the swipe source to the current map before opening the swipe screen through its
        // coaching prompt.
        logInAs("buyerAccountButton");
        screen.menu("filterSearch");
        screen.click("radioButtonCurrentMap");
        screen.click("buttonApplyFilter");
        screen.click("layoutHomeSwipe");
        screen.click("coachingPropertySwipe");
    }

    @Test
    public void currentMapMatchesSwipedRightAreTheLikedHomes() {
        openCurrentMapMatches();
        assertTrue(shown() instanceof HouseSwipeFragment);
        // The first match shown is that seed home.
        assertEquals("7 Desert Willow Dr, Mesquite Hollow, AZ 85299, USA", text("stepBasicNewAddress"));

        screen.swipe("houseSwipeFrame", "right"); // the only match, so the emptied deck opens the liked homes
        // The liked-homes screen shows a count of 1 and the price of the one liked home.
        assertEquals("1", ((TextView) shown().getView().findViewById(R.id.textViewSwipePhotoCount)).getText().toString());
        assertEquals("$335,000", text("price"));
    }

    @Test
    public void backOnTheSwipeScreenShowsItsHiddenFrameAgain() {
        openCurrentMapMatches();
        View frame = screen.current().findViewById(R.id.frame_container_1);
        // The frame is hidden by hand, and back on the swipe screen must make it visible again.
        frame.setVisibility(View.INVISIBLE);
        screen.back();
        assertTrue(frame.isShown());
    }

    @Test
    public void likedHomeFavouriteTappedAgainShowsItUnfavourited() {
        openCurrentMapMatches();
        screen.swipe("houseSwipeFrame", "right");
        screen.click("buttonFavorite");
        // The heart's background is identified by the drawable resource it was created from: green
        // when favourited, white after the second tap.
        assertEquals(R.drawable.favorite_icon_green, shadowOf(screen.find("buttonFavorite").getBackground()).getCreatedFromResId());
        screen.click("buttonFavorite"); // the favourite taken back
        assertEquals(R.drawable.favorite_icon_white, shadowOf(screen.find("buttonFavorite").getBackground()).getCreatedFromResId());
    }

    @Test
    public void surveySearchLooksAroundTheBuyersCircle() throws IOException {
        AccountSurvey survey = new AccountSurvey();
        survey.setSuggestedCircleLat(33.46); // where the home size step put ada's circle
        survey.setSuggestedCircleLong(-111.97);
        BuyerInfo info = new BuyerInfo();
        info.setSurvey(survey);
        // Logs ada in through the API, outside the UI, so her buyer info with the survey circle is
        // on the server before the app opens.
        ApiUtils.createAuthorized(app, new AuthData(ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("ada@mail.example", "secret1")).execute().body()));
        ApiUtils.getAuthed(app).postMyBuyerInfo(info).execute();
        logInAs("buyerAccountButton");

        screen.click("layoutHomeSwipe"); // the filter's default: TurnKey's suggestions, not the map
        assertEquals("7 Desert Willow Dr, Mesquite Hollow, AZ 85299, USA", text("stepBasicNewAddress"));
    }
}
