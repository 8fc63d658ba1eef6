/*
 * Robolectric tests that drive the seller side of the app through the Screen helper against the
 * local server. They cover the details form, a returning seller picking a home, listings that load
 * late or fail while the screen goes away, and new listings with photos, edits, promotions, price
 * and description checks, and open houses. The helpers build on one another (newSeller, seller,
 * returningSeller or sellerAtSteps, newListingForm, listed), so each test starts from the furthest
 * state it needs. Each test gets its own Screen and server, and the server is stopped after it.
 * Assertions read the fragment in the main container or the latest dialog.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The seller's home and listings against the local server, as the README's start runs them. */
@RunWith(RobolectricTestRunner.class)
public class SellerListingsJobsTest {

    /**
     * Serves as the typed address, as the text lists show and are clicked by, and as the server's
     * key for progress; it must be an address the details form can find, since an unknown one gets
     * "Unable to find Address".
     */
    private static final String HOME = "16 Palo Verde Ct, Mesquite Hollow, AZ 85299";

    /**
     * JUnit builds a new instance for each test method, so every test has its own Screen, with its
     * activity controllers and server.
     */
    private final Screen screen = new Screen();
    /**
     * Holds the image files photo() writes, so they go away after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stop() {
        // Runs after every test, including those that already stopped the server to cut the
        // connection.
        screen.server.stop();
    }

    private Fragment shown() {
        // Tests tell which screen is showing by the type of the fragment in this container of the
        // current activity.
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    private String text(String id) {
        // The view is looked up by its id name through Screen and cast, so an id naming a view
        // that is not a TextView fails with ClassCastException.
        return ((TextView) screen.find(id)).getText().toString();
    }

    /** Signs up and verifies by the mailed link, then opens the seller side: its details form. */
    private void newSeller() throws Exception {
        screen.start();
        screen.emailLogin("sam@mail.example", "secret1");
        screen.mail("sam@mail.example");
        screen.click("sellerAccountButton");
    }

    /** A new seller who gave the details form for HOME. */
    private void seller() throws Exception {
        newSeller();
        // The id is used as the layout names it.
        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", HOME);
        // With name, phone and a findable address all given, this opens the guided steps.
        screen.click("buttonNext");
    }

    @Test
    public void newSellerGivesDetailsAndGetsTheGuidedSteps() throws Exception {
        seller();
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        assertEquals("Sell a Home", ((ActivitySeller) screen.current()).getSupportActionBar().getTitle());
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgress.getAddress());
    }

    @Test
    public void detailsFormAsksForEachMissingFieldAndAnAddressItFinds() throws Exception {
        newSeller();
        // The form checks in a fixed order: name, phone, address, then whether the address is
        // found; each dialog is closed with OKAY before the next field is filled.
        screen.click("buttonNext");
        assertEquals("No Name Entered", shownDialogTitle());
        screen.click("OKAY");
        screen.type("textViewame", "Sam Seller");
        screen.click("buttonNext");
        assertEquals("No Phone Entered", shownDialogTitle());
        screen.click("OKAY");
        screen.type("editTextPhone", "6025550100");
        screen.click("buttonNext");
        assertEquals("No Address Entered", shownDialogTitle());
        screen.click("OKAY");
        screen.type("autoCompleteTextView", "1 Nowhere Blvd, Atlantis");
        screen.click("buttonNext");
        assertEquals("Unable to find Address", shownDialogTitle());
        // A failed address lookup leaves the seller on the details form.
        assertTrue(shown() instanceof SellerDetailsFragment);
    }

    /** The seller of HOME logs out and back in, to the seller side. */
    private void returningSeller() throws Exception {
        seller();
        // Logs out through the drawer and confirms the dialog; settle lets pending work finish
        // before the second login, which needs no mail step because the account is already
        // verified.
        screen.drawer("drawer_layout");
        screen.click("Log Out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        screen.emailLogin("sam@mail.example", "secret1");
        screen.click("sellerAccountButton");
    }

    @Test
    public void returningSellerChoosesTheHomeForItsGuidedSteps() throws Exception {
        returningSeller();
        // Unlike a new seller, a returning one lands on the buyer search rather than the details
        // form.
        assertTrue(shown() instanceof FragmentBuyerSearch);
        screen.click("buttonGuidedSteps");
        // The list of the seller's homes comes from the server and shows HOME.
        assertEquals(HOME, text("listing_address"));
        screen.click(HOME);
        // The guided steps sit as a child fragment inside the shown fragment, not in the
        // activity's main container.
        Fragment steps = shown().getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
        assertTrue(steps instanceof SellerGuidedStepsFragment);
        assertTrue(steps.getView().isShown());
        // Choosing the home sets the address on both progress objects the activity keeps.
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgress.getAddress());
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgressData.getAddress());
    }

    @Test
    public void returningSellerChoosesTheHomeAfterTheScreenWentOffAndOn() throws Exception {
        returningSeller();
        screen.click("buttonGuidedSteps");
        // Pauses and resumes the newest activity between opening the list and picking the home.
        screen.activities.get(screen.activities.size() - 1).pause().resume(); // the screen off and on
        screen.settle();
        screen.click(HOME);
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgressData.getAddress());
    }

    @Test
    public void sellerLeavingBeforeTheListingsArriveDoesNotCrash() throws Exception {
        returningSeller();
        // The controller is taken before the click because the test destroys that activity itself.
        org.robolectric.android.controller.ActivityController<?> sellerScreen = screen.activities.get(screen.activities.size() - 1);
        synchronized (screen.server) { // the server answers only once the seller has left the app
            screen.find("buttonGuidedSteps").performClick();
            // Runs the click's queued work so the request goes out before the activity is
            // destroyed.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            sellerScreen.pause().stop().destroy();
        }
        // Once the lock is released the answer reaches a destroyed activity; the test passes if
        // nothing throws.
        screen.settle();
    }

    @Test
    public void sellerWhoseListingsCannotLoadIsNotLeftLoading() throws Exception {
        returningSeller();
        screen.server.stop(); // the phone loses its connection
        screen.click("buttonGuidedSteps");
        // A failed load must close its progress dialog.
        assertTrue("no progress dialog stays", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void sellerLeavingBeforeTheListingsFailDoesNotCrash() throws Exception {
        returningSeller();
        org.robolectric.android.controller.ActivityController<?> sellerScreen = screen.activities.get(screen.activities.size() - 1);
        synchronized (screen.server) { // the connection is lost only once the seller has left the app
            screen.find("buttonGuidedSteps").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            sellerScreen.pause().stop().destroy();
            // Stopping inside the lock makes the request fail only after the activity is gone.
            screen.server.stop();
        }
        screen.settle();
    }

    /** A seller at HOME whose steps of phases 1 and 2 are done, as the server keeps them, back at the guided steps. */
    private void sellerAtSteps() throws Exception {
        seller();
        // Marks the events of phases 1 and 2 done, so the guided steps offer the later steps such
        // as New Listing and Open House.
        SellerProgressData done = new SellerProgressData();
        done.setAddress(HOME);
        done.setEventPreparingYourHome(true);
        done.setEventMyTeam(true);
        done.setEventInitialPaperwork(true);
        done.setEventAgentSearch(true);
        // Posted straight through the authorized API; requiring success ensures the next login
        // loads this progress.
        assertTrue(ApiUtils.getAuthed(screen.current()).postSellerListingProgressAddress(HOME, done).execute().isSuccessful());
        screen.drawer("drawer_layout"); // the seller comes back, and the app loads the progress the server keeps
        screen.click("Log Out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        screen.emailLogin("sam@mail.example", "secret1");
        screen.click("sellerAccountButton");
        // Opens the guided steps for HOME, now with the progress the server kept.
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
    }

    /** An image file that the phone's gallery holds. */
    private String photo(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG; the quality argument has no effect on lossless PNG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is what Screen.pick hands to the gallery chooser.
        return file.getPath();
    }

    /** The new listing form of the seller's step "New Listing", filled in for HOME. */
    private void newListingForm() throws Exception {
        sellerAtSteps();
        screen.click("newListing");
        assertTrue(shown() instanceof NewListingFragment);
        // The form comes pre-filled with the seller's address from the progress.
        assertEquals(HOME, text("autoCompleteAddressSearch"));
        screen.type("editTextNumberBeds", "3");
        screen.type("editTextNumberBaths", "2");
        screen.type("editTextHouseSqft", "1800");
        // The price is typed with a thousands comma, as the listing shows it back ("$415,000").
        screen.type("editTextListingPrice", "415,000");
        screen.type("editTextDescription", "Sunny ranch home with a big yard.");
    }

    /** The seller's listing of HOME, posted with these photos from the gallery: My Listings shows it. */
    private void listed(String... photos) throws Exception {
        newListingForm();
        assertFalse("the photo panel waits for Add photos", screen.current().findViewById(R.id.framephotoLayout).isShown());
        screen.click("buttonNewListingAddPhotos");
        assertTrue(screen.find("framephotoLayout").isShown());
        for (String name : photos) {
            // Each photo is picked in the order given.
            screen.pick(photo(name));
        }
        // Uploads the picked photos, returns to the details and posts the listing with Done.
        screen.click("layoutUploadFromDevice");
        screen.click("buttonReturnDetails");
        screen.click("buttonNewListingDone");
    }

    @Test
    public void newListingIsPostedWithItsPhotoAndTheProgressMovesToIt() throws Exception {
        listed("front.png");
        assertTrue(shown() instanceof MyListingsFragment);
        assertTrue("no progress dialog stays", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(HOME, text("address"));
        assertEquals("$415,000", text("Price"));
        VeltelixServiceAuthorized server = ApiUtils.getAuthed(screen.current());
        // These tests create a single listing, so the first one is the seller's.
        MapResponse mine = server.getMyListings().execute().body().get(0);
        // The progress must now point at the posted listing's id.
        assertEquals(mine.getListingId(), (long) ((ActivitySeller) screen.current()).sellerProgress.getListing());
        // Posting also marks the New Listing event done in the server's progress.
        assertTrue(server.getSellerListingProgressId(mine.getListingId()).execute().body().getEventNewListing());
        assertEquals(1, server.getListingPhotoUUIDs(mine.getListingId()).execute().body().size());
    }

    @Test
    public void newListingWithoutPhotosIsPostedAndMyListingsOpens() throws Exception {
        newListingForm();
        screen.click("buttonNewListingDone");
        assertTrue(shown() instanceof MyListingsFragment);
        assertTrue("no progress dialog stays", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(HOME, text("address"));
    }

    @Test
    public void eachGalleryPhotoIsUploadedAndTheListingsPhotosCanBeDeleted() throws Exception {
        listed("front.png", "yard.png");
        screen.click(HOME);
        screen.menu("menu_Edit");
        screen.click("buttonNewListingEditPhotos");
        // The counter shows the number of uploaded photos: two picked gives "2", and one delete
        // leaves "1" both on screen and on the server.
        assertEquals("2", text("textViewMaxPhoto"));
        screen.click("Delete This Photo?");
        screen.click("YES");
        assertEquals("1", text("textViewMaxPhoto"));
        VeltelixServiceAuthorized server = ApiUtils.getAuthed(screen.current());
        assertEquals(1, server.getListingPhotoUUIDs(server.getMyListings().execute().body().get(0).getListingId()).execute().body().size());
    }

    @Test
    public void myListingShowsItsStatsAndAnEditSavesTheNewPrice() throws Exception {
        listed("front.png");
        screen.click(HOME);
        assertTrue(shown() instanceof ListingStatsFragment);
        assertEquals("$415,000", text("textViewPrice"));
        screen.menu("menu_Edit");
        screen.type("editTextListingPrice", "399,000");
        screen.click("buttonNewListingDone");
        VeltelixServiceAuthorized server = ApiUtils.getAuthed(screen.current());
        MapResponse mine = server.getMyListings().execute().body().get(0);
        // "399,000" typed with a comma must be stored as exactly 399000; the delta is zero.
        assertEquals(399000, server.getListing(mine.getListingId()).execute().body().getValue().getPrice(), 0);
    }

    @Test
    public void backFromTheListingPreviewReturnsToItsStats() throws Exception {
        listed("front.png");
        screen.click(HOME);
        // The image opens the listing as buyers see it; back must return to the stats layout, not
        // leave the fragment.
        screen.click("imageViewHouseImage"); // the listing as buyers see it
        screen.back();
        assertTrue(shown() instanceof ListingStatsFragment);
        assertTrue(screen.find("layoutStats").isShown());
    }

    @Test
    public void promotionNeedsAPremiumCreditAndDemotionGivesItBack() throws Exception {
        listed("front.png");
        // With no premium credit, promoting is refused.
        screen.click("frameLayoutPromos");
        assertEquals("Not Enough Credits", shownDialogTitle());
        screen.click("OKAY");
        // the plan of a paying seller, as billing would grant it: one premium listing credit
        JsonObject plan = new JsonObject();
        plan.add("credits", new JsonObject());
        plan.getAsJsonObject("credits").addProperty("premiumListingsClient", 1);
        // From now on the server's billing returns this plan for any email.
        screen.server.billing = email -> plan;
        screen.drawer("drawer_layout");
        // Reopening My Listings reloads the credits, so the count reads 1.
        screen.click("My Listings");
        assertEquals("1", text("textViewPromotedListingCount"));
        screen.click("frameLayoutPromos");
        assertEquals("Promote This Listing", shownDialogTitle());
        screen.click("YES");
        assertTrue(screen.find("layoutPromoBanner").isShown());
        // Promoting spends the credit (1 to 0) and removing the promotion gives it back (0 to 1).
        assertEquals("0", text("textViewPromotedListingCount"));
        screen.click("frameLayoutPromos");
        assertEquals("Remove this Promotion?", shownDialogTitle());
        screen.click("YES");
        assertTrue(screen.find("layoutAddPromo").isShown());
        assertEquals("1", text("textViewPromotedListingCount"));
    }

    @Test
    public void priceRecommendationFromNearbyHomesIsImportedIntoThePrice() throws Exception {
        newListingForm();
        screen.click("textViewPriceRecommendation");
        assertEquals("Price Recommendation", shownDialogTitle());
        String suggested = text("suggestPrice");
        // The suggestion reads as a dollar sign, three digits without a leading zero and K, for
        // example "$412K".
        assertTrue(suggested, suggested.matches("\\$[1-9][0-9]{2}K"));
        screen.click("Import Price");
        // Only the first two digits are compared: for "$412K", substring(1, 3) is "41" and the
        // price field must start with it.
        assertTrue(text("editTextListingPrice").startsWith(suggested.substring(1, 3)));
    }

    @Test
    public void s10s11FormChecksWaitForTheFieldsTheyNeed() throws Exception {
        sellerAtSteps();
        screen.click("newListing");
        // With every field empty the evaluator does not open.
        screen.click("buttonNewListingCheckDescription");
        assertTrue("no evaluator without a description", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        screen.type("editTextNumberBeds", "3");
        screen.click("textViewPriceRecommendation");
        // With only the beds given, the price recommendation asks for the missing fields.
        assertEquals("Incomplete fields", shownDialogTitle());
    }

    @Test
    public void descriptionIsScoredAndItsRebuiltTextKept() throws Exception {
        newListingForm();
        screen.type("editTextDescription", "Beautiful granite kitchen, a fixer opportunity!");
        screen.click("buttonNewListingCheckDescription");
        assertEquals("Description Evaluator", shownDialogTitle());
        // The evaluator's score for this description.
        assertEquals("-7.1%", text("AggroRangePrice"));
        screen.click("agreeButton");
        // Agreeing replaces the description with the evaluator's rebuilt text, here "Beautiful
        // granite kitchen a ".
        assertEquals("Beautiful granite kitchen a ", text("editTextDescription"));
    }

    @Test
    public void evaluatorWaitsForAPrice() throws Exception {
        sellerAtSteps();
        screen.click("newListing");
        screen.type("editTextDescription", "Beautiful granite kitchen");
        // A description without a price does not open the evaluator.
        screen.click("buttonNewListingCheckDescription");
        assertTrue("no evaluator without a price", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void openHouseIsCreatedWithItsRemindersThenShownForEditing() throws Exception {
        sellerAtSteps();
        screen.click("openHouse");
        assertTrue(shown() instanceof OpenHouseFragment);
        screen.click("createEventButton");
        screen.click("createEventDate");
        LocalDate day = LocalDate.now().plusDays(30); // reminders are set only for a day ahead
        // The field shows the date as MM/dd/yyyy, while Screen.date takes the ISO form that
        // LocalDate.toString gives, such as yyyy-MM-dd.
        String shown = day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        screen.date(day.toString());
        assertEquals(shown, text("createEventDate"));
        // Picking the date already schedules two reminder alarms, before Save.
        assertEquals(2, shadowOf((AlarmManager) screen.current().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        screen.click("Save");
        // The saved event is listed by its date; clicking it reopens the form for editing.
        screen.click(shown);
        assertEquals(shown, text("createEventDate"));
        assertTrue(screen.find("buttonEditOpenHouseEvent").isShown());
    }

    @Test
    public void openHouseShowsItsPrivacyAndGuestLimit() throws Exception {
        sellerAtSteps();
        screen.click("openHouse");
        screen.click("PRIVATE"); // the private open house, for 2 guests
        assertTrue(((RadioButton) screen.find("radioButtonPrivate")).isChecked());
        // Choosing the private kind sets the guest limit to 2.
        assertEquals("2", text("editTextNumberAllowedGuests"));
    }

    private static String shownDialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails the test unless the latest dialog is still showing.
        assertTrue(dialog.isShowing());
        // String.valueOf turns a missing title into "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }
}
