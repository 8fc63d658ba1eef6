/*
 * Covers the buyer's guided steps. In phase one: profile, budget, work place, home size and
 * amenities. For a home in progress: loan choice, lender, pre-qualification letter, escrow,
 * inspection, appraisal, walkthrough and closing. It also checks the locks and the prompts for
 * missing answers. One seeded LocalServer runs for the whole class, and each test signs up a new
 * numbered buyer, so accounts are never shared. Tests set the starting state through the API,
 * drive the screens with Screen, and then read the saved BuyerInfo or BuyerProgressData back from
 * the server.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The buyer's guided steps and personalisation, from the buyer's home map. */
@RunWith(RobolectricTestRunner.class)
public class BuyerStepsJobsTest {

    /**
     * The seed home used as the home in progress by the offer-phase tests.
     */
    private static final String HOME = "22 Cactus Wren Ln, Mesquite Hollow, AZ 85299";
    private static LocalServer server;
    private static int buyers;
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new LocalServer(LocalServer.DEFAULT_PORT);
        server.loadSeed();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Object shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    /** A new verified buyer logs in; the server holds the given events; the buyer's home opens. */
    private void buyerHome(BuyerEvents events) throws IOException {
        // Wraps the given events in an otherwise empty BuyerInfo.
        BuyerInfo info = new BuyerInfo();
        info.setEvents(events);
        buyerHome(info);
    }

    /**
     * The order matters: sign up, start the app, then log in. The info is posted after the login
     * has stored the session and before the buyer side is picked, so the buyer home opens on that
     * state. An info whose events are null is not posted at all.
     */
    private void buyerHome(BuyerInfo info) throws IOException {
        String email = "buyer" + (++buyers) + "@mail.example";
        Screen.signUp(server, email);
        screen.server = server;
        screen.start();
        screen.emailLogin(email, "secret1");
        if (info.getEvents() != null) {
            ApiUtils.getAuthed(app).postMyBuyerInfo(info).execute();
        }
        screen.click("buyerAccountButton");
    }

    /**
     * Sets the flags of each phase up to the given number. For example, 1 sets the three phase-one
     * events, 2 also sets the four offer-phase events, and 0 leaves all of them unset.
     */
    private static BuyerEvents phasesDone(int phases) {
        BuyerEvents events = new BuyerEvents();
        if (phases >= 1) {
            events.setEventPersonalProfile(true);
            events.setEventImportantPlaces(true);
            events.setEventWhatMattersToYou(true);
        }
        if (phases >= 2) { // and the offer phases open for the listing in progress
            events.setEventMakeOffer(true);
            events.setEventWhichLoan(true);
            events.setEventFindALender(true);
            events.setEventPrequalLetter(true);
        }
        return events;
    }

    /** The buyer's offer on a seed home is made and its escrow set, as an executed offer leaves them. */
    private long offerMade() throws IOException {
        // Finds the seed home by its address, then records progress with escrow and make-offer
        // set, so it counts as a home in progress.
        long listing = ApiUtils.getAuthed(app).getListingByAddress(HOME).execute().body().getId();
        BuyerProgressData progress = new BuyerProgressData();
        progress.setEventEscrow(true);
        progress.setEventMakeOffer(true);
        ApiUtils.getAuthed(app).postBuyerListingProgress(listing, progress).execute();
        return listing;
    }

    /**
     * Reads the buyer info from the server, so tests check what was saved, not what a screen
     * shows.
     */
    private BuyerInfo saved() throws IOException {
        return ApiUtils.getAuthed(app).getMyBuyerInfo().execute().body();
    }

    private BuyerProgressData progress(long listing) throws IOException {
        return ApiUtils.getAuthed(app).getBuyerListingProgress(listing).execute().body();
    }

    /** Whether the step shows that icon (its lock or its check mark). */
    private boolean shows(String step, String icon) {
        // Searches the step's view for a descendant whose content description matches the icon
        // text, such as Locked.
        ArrayList<android.view.View> found = new ArrayList<>();
        screen.find(step).findViewsWithText(found, icon, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty() && found.get(0).isShown(); // a hidden icon is not searched
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeSizeRankingAndAmenitiesAreSaved() throws Exception {
        BuyerInfo info = new BuyerInfo();
        info.getEvents().setEventPersonalProfile(true);
        info.getEvents().setEventImportantPlaces(true);
        info.setSurvey(new AccountSurvey());
        info.getSurvey().setDesiredAddress("Mesquite Hollow, AZ 85299");
        buyerHome(info);
        // The buyer already has the profile and places steps done and a desired address, so the
        // home-size step can suggest values from nearby listings.
        screen.click("buttonGuidedSteps");
        screen.click("homeFeatures");
        assertEquals("2", text(screen.find("numberSuggestedBedrooms"))); // the nearby listings' average
        assertEquals("1790", text(screen.find("numberSuggestedSqFt"))); // (9 x 1,822 + 1,500 of 7 Desert Willow Dr) / 10
        screen.click("nextButton");
        screen.click("nextButton"); // the priorities in the order shown
        // One right swipe and one left: only the liked amenity is saved.
        screen.swipe("swipeFrame", "right");
        screen.swipe("swipeFrame", "left");
        screen.click("advanceToHomeSwipeButton");

        info = saved();
        assertTrue(info.getEvents().getEventWhatMattersToYou());
        assertEquals(1, info.getSurvey().getDesiredAmenities().size());
        // The priorities step leaves five survey results.
        assertEquals(5, info.getSurvey().getMaslowSurveyResults().size());
    }

    @Test
    public void aboutYouBudgetAndWorkPlaceAreSaved() throws Exception {
        buyerHome(new BuyerInfo());
        screen.click("buttonGuidedSteps");
        screen.click("personalProfile");
        screen.type("textViewame", "Bea Buyer");
        screen.type("editTextPhone", "5551234");
        screen.type("textViewDesiredCity", "Mesquite Hollow, AZ 85299");
        // The name form is the first of the two Next buttons.
        screen.click("buttonNext");
        screen.click("buttonNext"); // the personal profile
        screen.click("nextButton"); // the budget calculator
        // Dismisses the budget result with OK before the work-place step opens.
        screen.click("OK");
        screen.type("editTextSearchWork", "3 Courthouse Sq, Mesquite Hollow, AZ 85299");
        screen.click("buttonSearchWork");
        // Picks the first search result as the work place, and saving the places leads on to the
        // home-size step.
        screen.click("buttonWork1");
        screen.click("buttonSavePlaces");
        assertTrue(shown() instanceof DetermineHomeSizeFragment);

        BuyerInfo info = saved();
        assertEquals("Bea Buyer", info.getName());
        assertEquals("5551234", info.getPhone());
        assertTrue(info.getEvents().getEventPersonalProfile() && info.getEvents().getEventImportantPlaces());
        // The budget saved is the one the calculator computed from its defaults, since no figure
        // was typed.
        assertEquals(334521, info.getSurvey().getDesiredBudget());
        assertEquals("3 Courthouse Sq, Mesquite Hollow, AZ 85299", info.getSurvey().getWork1().getAddress());
        screen.drawer("drawer_layout");
        screen.click("home_textview");
        screen.click("buttonPersonalizeResults"); // goes on with the first phase 1 step not done
        assertTrue(shown() instanceof DetermineHomeSizeFragment);
    }

    @Test
    public void profileSavedAsShownKeepsTheStoredLifestyle() throws Exception {
        BuyerInfo info = new BuyerInfo();
        // The lifestyle is stored before login, so the profile screen opens showing it.
        info.setLifestyle("new-family");
        buyerHome(info);
        screen.click("buttonGuidedSteps");
        screen.click("personalProfile");
        screen.type("textViewame", "Bea Buyer");
        screen.type("editTextPhone", "5551234");
        screen.click("buttonNext");
        assertTrue(shown() instanceof ProfileFragment);
        screen.click("buttonNext"); // the personal profile, as shown
        // Saving the profile without changes must keep the stored lifestyle.
        assertEquals("new-family", saved().getLifestyle());
    }

    @Test
    public void budgetCostTypedFromItsDecimalPointIsKept() throws Exception {
        buyerHome(new BuyerInfo());
        screen.click("buttonGuidedSteps");
        screen.click("personalProfile");
        screen.type("textViewame", "Bea Buyer");
        screen.type("editTextPhone", "5551234");
        screen.click("buttonNext");
        screen.click("buttonNext"); // the personal profile
        screen.click("textviewAdvanced");
        screen.type("input_HOA_Dues", "."); // the first key of .5
        // Typing continues after the lone decimal point, and the saved HOA dues must be exactly
        // 650 (tolerance zero).
        screen.type("input_HOA_Dues", "650");
        screen.click("nextButton"); // the budget calculator
        screen.click("OK");
        assertEquals(650, saved().getSurvey().getDesiredHoa(), 0);
    }

    @Test
    public void aboutYouOpenedAfterAccountInfoGoesOnToTheProfile() throws Exception {
        buyerHome(new BuyerInfo());
        screen.drawer("drawer_layout");
        screen.click("Account");
        screen.click("Account Info");
        screen.click("Account Info"); // the same name form
        screen.drawer("drawer_layout");
        screen.click("home_textview");
        screen.click("buttonGuidedSteps");
        screen.click("personalProfile");
        screen.type("textViewame", "Bea Buyer");
        screen.type("editTextPhone", "5551234");
        screen.click("buttonNext");
        // The profile still follows the name form after Account Info opened the same form first.
        assertTrue(shown() instanceof ProfileFragment);
    }

    @Test
    public void homeInProgressIsChosenForTheOfferPhases() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade();
        screen.click("buttonGuidedSteps");
        screen.click(HOME); // the chooser lists the homes in progress
        // The guided steps are a child fragment inside guidedStepsOverallLayout, and the listing
        // they act on is their listingId argument.
        Fragment steps = ((Fragment) shown()).getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
        assertEquals(listing, steps.getArguments().getLong("listingId"));
        screen.click("phaseFiveHelp"); // its help opens in the right drawer
        Fragment help = screen.current().getFragmentManager().findFragmentById(R.id.right_drawer_container);
        // The help in the right drawer must show the phase-five help text.
        assertEquals(app.getString(R.string.phase_help_buyer_five), text(help.getView().findViewById(R.id.textViewPhaseHelpText)));
    }

    @Test
    public void homeInProgressIsChosenAfterTheScreenWentOffAndOn() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade();
        screen.click("buttonGuidedSteps");
        // Pauses and resumes the newest activity controller, as switching the screen off and on
        // would.
        screen.activities.get(screen.activities.size() - 1).pause().resume(); // the screen off and on
        screen.settle();
        screen.click(HOME);
        Fragment steps = ((Fragment) shown()).getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
        assertEquals(listing, steps.getArguments().getLong("listingId"));
    }

    @Test
    public void buyerWithFiftyHomesInProgressChoosesAmongThem() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade();
        // Adds 49 more homes, each with empty progress, so there are 50 in progress in all.
        for (int i = 1; i < 50; i++) { // 50 homes in progress: a full page, then an empty one
            com.veltelix.turnkeycore.Model.Listing home = new com.veltelix.turnkeycore.Model.Listing();
            home.setAddress(i + " Saguaro Way, Mesquite Hollow, AZ 85299");
            long id = ApiUtils.getAuthed(app).postListing(home).execute().body().getId();
            ApiUtils.getAuthed(app).postBuyerListingProgress(id, new BuyerProgressData()).execute();
        }
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        Fragment steps = ((Fragment) shown()).getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
        assertEquals(listing, steps.getArguments().getLong("listingId"));
    }

    @Test
    public void buyerLeavingBeforeTheHomesInProgressArriveDoesNotCrash() throws Exception {
        buyerHome(phasesDone(2));
        offerMade();
        org.robolectric.android.controller.ActivityController<?> buyer = screen.activities.get(screen.activities.size() - 1);
        // The click and a main-looper idle happen while this thread holds the server's monitor.
        // The activity is then paused, stopped and destroyed before the monitor is released.
        synchronized (server) { // the server answers only once the buyer has left the app
            screen.find("buttonGuidedSteps").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            buyer.pause().stop().destroy();
        }
        // Lets the late reply arrive after the activity is gone; the test passes if nothing
        // throws.
        screen.settle();
    }

    @Test
    public void loanTypeAndLenderList() throws Exception {
        buyerHome(phasesDone(1));
        screen.click("buttonGuidedSteps");
        screen.click("whichLoanForYou");
        android.view.View loan = ((Fragment) shown()).getView(); // opens on its first questions; each answer shows the next
        // On opening, only the first question shows; later sections and the completion message are
        // hidden.
        assertTrue(loan.findViewById(R.id.fancyButtonFirstTimeBuyingHomeYes).isShown());
        assertFalse(loan.findViewById(R.id.linearLayoutHowWillYouUseYourNewHome).isShown());
        assertFalse(loan.findViewById(R.id.linearLayoutCompletionMessage).isShown());
        screen.click("fancyButtonHaveYouOrYourSpouseWorkedInMilitaryYes");
        screen.click("fancyButtonFHA");
        // After a military yes, FHA is disabled, and tapping it gives this toast instead of
        // choosing it.
        assertEquals("This loan is disabled due to the answers you picked", ShadowToast.getTextOfLatestToast());
        screen.click("Investment property");
        screen.click("740+");
        screen.click("fancyButtonAreYouSelfEmployedNo");
        screen.click("fancyButtonHaveYouHadABankruptcyNo");
        // The completion message stays hidden until the co-borrower question is answered.
        assertFalse(loan.findViewById(R.id.linearLayoutCompletionMessage).isShown());
        screen.click("fancyButtonDoYouHaveACoBorrowerNo");
        screen.click("fancyButtonConventional"); // an investment property's loan
        screen.click("buttonShowInspectors");
        // The lender list must include that seed lender.
        screen.find("Hollow Valley Lending");
        // Picking a loan and showing lenders marks both the which-loan and find-a-lender events.
        assertTrue(saved().getEvents().getEventWhichLoan() && saved().getEvents().getEventFindALender());
    }

    @Test
    public void veteranBuyingAPrimaryResidenceGetsTheVaLoan() throws Exception {
        buyerHome(phasesDone(1));
        screen.click("buttonGuidedSteps");
        screen.click("whichLoanForYou");
        screen.click("fancyButtonFirstTimeBuyingHomeYes");
        screen.click("fancyButtonAreYouWorkingWithARealEstateAgentNo");
        screen.click("fancyButtonHaveYouOrYourSpouseWorkedInMilitaryYes");
        screen.click("Primary residence");
        screen.click("670-739");
        screen.click("fancyButtonAreYouSelfEmployedNo");
        screen.click("fancyButtonHaveYouHadABankruptcyNo");
        screen.click("fancyButtonDoYouHaveACoBorrowerNo");
        // For a veteran buying a primary residence, the VA button is shown in the dark green
        // colour.
        assertEquals(app.getColor(R.color.TurnKeyDarkGreen), ((TextView) screen.find("fancyButtonVA")).getCurrentTextColor());
        screen.click("fancyButtonVA");
        screen.click("buttonShowInspectors");
        screen.find("Hollow Valley Lending");
        // The chosen loan is saved with a details message whose first line names the VA type.
        assertTrue(ApiUtils.getAuthed(app).getDesiredLoans().execute().body().get(0).getValue().getLoanDetailsMessage().startsWith("Loan type: VA\n"));
    }

    @Test
    public void prequalLetterIsAddedAndListed() throws Exception {
        buyerHome(phasesDone(1));
        screen.click("buttonGuidedSteps");
        screen.click("uploadPreQualLetter");
        screen.click("buttonUploadDocs");
        screen.type("editTextLenderName", "Hollow Valley Lending");
        screen.type("editTextApprovedAmount", "350000");
        screen.type("editTextInterestRate", "6.5");
        screen.type("editTextPrincipalAndInterest", "2212");
        screen.click("editTextDateValidTil");
        screen.date("2027-03-31");
        // Agreeing saves the letter and opens the upload-type picker, which back then closes.
        screen.click("agreeButton");
        screen.find("Select Upload Type");
        screen.back();
        screen.click("textViewOkay");
        screen.click("buttonGuidedSteps");
        screen.click("uploadPreQualLetter");
        screen.find("Hollow Valley Lending");
        // The valid-until date is shown in month/day/year form.
        assertEquals("03/31/2027", text(screen.find("textViewValidUntil")));
        assertTrue(saved().getEvents().getEventPrequalLetter());

        // the letter's file, as the upload pane leaves it, opens in the phone's PDF viewer
        long prequal = ApiUtils.getAuthed(app).getMyPrequals().execute().body().get(0).getId();
        Document letter = new Document();
        letter.setName("prequal.pdf");
        letter.setMeta(new ContractGeneral());
        letter.getMeta().setPrequalId(prequal);
        // Creating the document returns an upload URL, and the test PUTs the file's bytes there
        // directly, expecting HTTP 200.
        String url = ApiUtils.getAuthed(app).newBuyerDocument(letter).execute().body().getValue().getUrl();
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("%PDF-1.4 letter".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // and its storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName viewer = new ComponentName("host.pdf", "host.pdf.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        screen.click("textViewOkay");
        screen.click("buttonGuidedSteps");
        screen.click("uploadPreQualLetter");
        screen.click("layoutViewThisFile");
        // Polls up to 50 times at 100 ms, about five seconds, until an intent meant for the
        // phone's viewer is recorded.
        for (int i = 0; i < 50 && screen.hostOpened.isEmpty(); i++) {
            Thread.sleep(100); // the download runs on the task's own thread
            screen.settle();
        }
        // The first recorded intent must open the file as application/pdf.
        assertEquals("application/pdf", screen.hostOpened.get(0).getType());
    }

    @Test
    public void titleCompanyIsSaved() throws Exception {
        buyerHome(phasesDone(2));
        screen.click("buttonGuidedSteps");
        screen.click("escrowTitle");
        screen.type("editTextCompanyName", "Desert Title Co");
        screen.type("editTextCompanyPhone", "555-0170");
        screen.click("buttonSave");
        assertEquals("Saved Escrow Data", ShadowToast.getTextOfLatestToast());
        // Saving the title company returns to the buyer search screen and marks the escrow event
        // along with the company name.
        assertTrue(shown() instanceof FragmentBuyerSearch);
        assertEquals("Desert Title Co", saved().getEvents().getEscrowCompanyName());
        assertTrue(saved().getEvents().getEventEscrow());
    }

    @Test
    public void titleCompanyIsSavedForAHomeWithoutAnOfferYet() throws Exception {
        buyerHome(phasesDone(2));
        offerMade(); // its progress holds no offer
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        // The escrow step opened for a chosen home must still save to the buyer's events.
        screen.click("escrowTitle");
        screen.type("editTextCompanyName", "Desert Title Co");
        screen.click("buttonSave");
        assertEquals("Saved Escrow Data", ShadowToast.getTextOfLatestToast());
        assertEquals("Desert Title Co", saved().getEvents().getEscrowCompanyName());
    }

    @Test
    public void inspectionDateAndAppraiserSearch() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade();
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        screen.click("homeInspection");
        screen.click("imageViewCalendar");
        screen.click("createEventDate");
        screen.date("2027-01-20");
        screen.click("Save");
        // The date picked in the calendar dialog is shown in the inspection field in this day-name
        // form.
        assertEquals("Wed, Jan 20, 2027", text(screen.find("editTextInspectionDate")));
        screen.click("textViewOkay");
        // Okay marks the home's inspection progress, and the inspection date joins the agenda as
        // Home Inspection.
        assertTrue(progress(listing).isEventInspection());
        assertEquals("Home Inspection", ApiUtils.getAuthed(app).getBuyerAgenda().execute().body().get(0).getValue().getTitle());

        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        screen.click("appraisal");
        screen.click("buttonShowInspectors");
        // The appraisal step's search must list that seed appraiser.
        screen.find("Fairmark Appraisals");
    }

    @Test
    public void appraisalOkayMarksTheProgressOfAnOfferWithoutItsForm() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade(); // its progress holds no property offer
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        screen.click("appraisal");
        screen.click("textViewOkay");
        // Okay marks the appraisal both on the home's progress and in the buyer's own events.
        assertTrue(progress(listing).isEventAppraisal());
        assertTrue(saved().getEvents().getEventAppraisal());
    }

    @Test
    public void closingStepsMarkTheProgress() throws Exception {
        buyerHome(phasesDone(2));
        long listing = offerMade();
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        screen.click("walkthrough");
        screen.click("imageViewCalendar");
        screen.click("createEventDate");
        screen.date("2027-02-10");
        screen.click("Save"); // the walkthrough's date is shown and joins the agenda
        assertEquals("Wed, Feb 10, 2027", text(screen.find("editTextWalthroughDate")));
        assertEquals("Home Walkthrough", ApiUtils.getAuthed(app).getBuyerAgenda().execute().body().get(0).getValue().getTitle());
        screen.click("textViewOkay");
        // Each closing step is reached afresh through guided steps and the home chooser, then
        // confirmed with Okay.
        for (String step : new String[]{"depositFunds", "signClosing"}) {
            screen.click("buttonGuidedSteps");
            screen.click(HOME);
            screen.click(step);
            screen.click("textViewOkay");
        }
        screen.click("buttonGuidedSteps");
        screen.click(HOME);
        screen.click("getKeys");
        BuyerProgressData done = progress(listing);
        // Opening the get-keys step marks it without an Okay; the deposit, signing and keys flags
        // must all be set.
        assertTrue(done.isEventDepositFunds() && done.isEventSignClosing() && done.isEventGetKeys());
    }

    @Test
    public void agentOnDemandSearchesTheTypedAddress() throws Exception {
        buyerHome(phasesDone(2));
        screen.click("buttonGuidedSteps");
        screen.click("agentOnDemand");
        screen.type("addressAutoComplete", "3 Courthouse Sq, Mesquite Hollow, AZ 85299");
        screen.click("agentSearchCommitButton"); // the button starts in its search mode
        screen.find("Searching for Agents..."); // the address is found and the map moved to it
    }

    @Test
    public void lockedStepsAndMissingAnswersAreRefused() throws Exception {
        buyerHome(new BuyerInfo());
        screen.click("buttonGuidedSteps");
        // With nothing done, the profile step has no visible lock and the loan step does.
        assertFalse(shows("personalProfile", "Locked"));
        assertTrue(shows("whichLoanForYou", "Locked"));
        screen.click("whichLoanForYou"); // phase 2 waits for phase 1
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Phase 2 is locked until all of the components of Phase 1 are completed."));
        screen.click("Okay");
        screen.click("homeInspection"); // no offer executed yet
        screen.find("You need to have a seller Execute your offer before you complete this step");
        screen.click("Okay");
        // Make an offer with no escrow data shows this message and is left with back.
        screen.click("makeAnOffer");
        screen.find("No Escrow Info Found");
        screen.back();

        screen.click("personalProfile");
        // Next with an empty name is refused with a prompt, and after a name is entered, an empty
        // phone is refused too.
        screen.click("buttonNext");
        screen.find("No Name Entered");
        screen.click("OKAY");
        screen.type("textViewame", "Bea Buyer");
        screen.click("buttonNext");
        screen.find("No Phone Entered");
        screen.click("OKAY");
        assertTrue(shown() instanceof AccountNameFragment);
        // The buyer stays on the name form, and nothing has been saved to the server.
        assertEquals(null, saved().getName());
    }
}
