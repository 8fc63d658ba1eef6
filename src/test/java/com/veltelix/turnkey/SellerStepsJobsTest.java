/*
 * Drives the seller side of the app under Robolectric against the local server that the Screen
 * helper holds, and checks the guided steps, their phase locks, the disclosure pages, the contract
 * and the closing steps. Most tests start with seller(), which signs up, confirms the mail and
 * fills the details form so that the guided steps show. From there they click views found by their
 * id names. Results are checked two ways: through the shown fragment, dialog, toast or opened
 * intent, and through saved(), which reads the home's progress back from the server with the
 * authenticated API. The helper's server is stopped after each test, and one test checks
 * SellerProgressData.isPhaseUnlocked with no UI at all.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.SpdsModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Against the local server: a new seller's guided steps with their phase locks, the
 * preparing-home search, the SPDS form, the exclusive-right-to-sell contract and the closing steps.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerStepsJobsTest {

    /**
     * The one home used throughout: it is typed into the details form, used as the fallback lookup
     * key in saved(), clicked as the item in the home chooser, and expected back in the disclosure
     * and the contract.
     */
    private static final String ADDRESS = "16 Palo Verde Ct, Mesquite Hollow, AZ 85299";
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own Screen
     * and its own server reference.
     */
    private final Screen screen = new Screen();

    /**
     * Runs after every test, including the model-only test that never starts the app, so the null
     * check lets tear-down pass when no server was set.
     */
    @After
    public void stop() {
        if (screen.server != null) {
            screen.server.stop();
        }
    }

    /**
     * Returns the fragment in the activity's top-level frame container, which is how most tests
     * tell which screen is showing. Fragments nested in a child manager are not seen here, which
     * is why guidedSteps() looks one level deeper.
     */
    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    /** A new seller signs up and gives the details form: the guided steps show. */
    private ActivitySeller seller() throws Exception {
        // The sign-up order matters: log in by email, then handle the mail sent to that same
        // address, then choose the seller account before the details form appears.
        screen.start();
        screen.emailLogin("sam@mail.example", "secret1");
        screen.mail("sam@mail.example");
        screen.click("sellerAccountButton");
        // The view ids are used exactly as the layouts name them.
        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        // The address entered here becomes the home that the progress record and the disclosure's
        // property address refer to.
        screen.type("autoCompleteTextView", ADDRESS);
        screen.click("buttonNext");
        // Failing here shows that sign-up itself went wrong, instead of surfacing later as a
        // confusing failure in the step under test.
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        return (ActivitySeller) screen.current();
    }

    /** The progress the server holds for the seller's home. */
    private SellerProgressData saved(ActivitySeller seller) throws Exception {
        // A listing id, when the progress has one, selects the lookup by id. A null listing falls
        // back to the lookup by ADDRESS. execute() runs the Retrofit call synchronously, and
        // body() gives the parsed record.
        Long listing = seller.sellerProgress.getListing();
        return (listing != null ? ApiUtils.getAuthed(seller).getSellerListingProgressId(listing)
                : ApiUtils.getAuthed(seller).getSellerListingProgressAddress(ADDRESS)).execute().body();
    }

    /** The seller has done every step of the phases before phase (a fixture), then reopens the steps. */
    private void donePhasesBefore(ActivitySeller seller, int phase) {
        // The flags are set on the progress object the activity holds, so later clicks on the
        // steps see them. Events not listed below keep whatever value they had.
        SellerProgressData progress = seller.sellerProgress.getProgress();
        // Indexed by phase number. Index 0 is never set, and entries from phase onward stay false.
        // For example, phase 4 sets done[1] to done[3] to true, so the phase 1 to 3 events are set
        // and the phase 4 and 5 events are cleared.
        boolean[] done = new boolean[8];
        for (int i = 1; i < phase; i++) {
            done[i] = true;
        }
        // Phases map to events as follows: phase 1 has three events, phase 2 has the agent search,
        // phase 3 has three, phase 4 has two and phase 5 has two. done[6] and done[7] are never
        // read, so phase 6 sets every listed event to true.
        progress.setEventPreparingYourHome(done[1]);
        progress.setEventMyTeam(done[1]);
        progress.setEventInitialPaperwork(done[1]);
        progress.setEventAgentSearch(done[2]);
        progress.setEventPriceCalculator(done[3]);
        progress.setEventNewListing(done[3]);
        progress.setEventOpenHouse(done[3]);
        progress.setEventAboutOffers(done[4]);
        progress.setEventManageOffers(done[4]);
        progress.setEventInspection(done[5]);
        progress.setEventBINSR(done[5]);
    }

    /**
     * Reads the message of the latest dialog that Robolectric tracked. The cast throws
     * ClassCastException if that dialog is not an AlertDialog.
     */
    private String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** The step's tile shows its checkmark (the third view of its top row). */
    private boolean complete(String step) {
        // Walks from the step's view to its first child (the top row) and then to that row's third
        // child. isShown is true only when the view and all of its ancestors are visible.
        return ((ViewGroup) ((ViewGroup) screen.find(step)).getChildAt(0)).getChildAt(2).isShown();
    }

    @Test
    public void guidedStepsLockLaterPhasesUntilTheEarlierOnesAreDone() throws Exception {
        seller();
        // Clicking a locked step shows a dialog instead of opening the step. The exclusive-rights
        // step's message names both of the locked phases before it.
        screen.click("exclusiveRights");
        assertTrue(dialogMessage().startsWith("Phases 2 and 3 are locked"));
        // Back dismisses the dialog and leaves the steps screen underneath.
        screen.back();
        // For the about-offers step, the message names phase 4 only.
        screen.click("aboutOffers");
        assertTrue(dialogMessage().startsWith("Phase 4 is locked"));
        screen.back();
        assertTrue(shown() instanceof SellerGuidedStepsFragment);

        screen.click("phaseTwoHelp"); // the right drawer slides open with the phase's help
        assertEquals("Phase 2", ((TextView) screen.current().findViewById(R.id.textViewPhaseHelpTitle)).getText().toString());

        // The checkmark is hidden at first. Opening My Team and coming back is enough to show it,
        // with no other action inside the step.
        assertFalse(complete("myTeam"));
        screen.click("myTeam");
        assertTrue(shown() instanceof MyTeamFragment);
        screen.back();
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        assertTrue(complete("myTeam"));
        screen.click("initialPaperwork");
        screen.back();
        assertEquals(50f, screen.find("initialPaperwork").getElevation(), 0); // the step last opened stands out
    }

    @Test
    public void aPhaseUnlocksOnlyOnceEveryStepOfTheEarlierPhasesIsDone() {
        // A fresh model with no server or UI behind it. Phase indexes here are zero-based, so
        // isPhaseUnlocked(1) asks whether the second phase is open.
        SellerProgressData progress = new SellerProgressData();
        // Index 0 is open on a fresh model, with no event set.
        assertTrue(progress.isPhaseUnlocked(0));
        progress.setEventPreparingYourHome(true);
        progress.setEventMyTeam(true);
        // Two of the three first-phase events are not enough to open index 1.
        assertFalse(progress.isPhaseUnlocked(1));
        progress.setEventInitialPaperwork(true);
        assertTrue(progress.isPhaseUnlocked(1));
        progress.setEventGetPaid(true); // a later step opens no earlier lock
        assertFalse(progress.isPhaseUnlocked(2));
        // The agent search alone completes the second phase, so index 2 opens, while index 3 still
        // needs the third phase's events.
        progress.setEventAgentSearch(true);
        assertTrue(progress.isPhaseUnlocked(2));
        assertFalse(progress.isPhaseUnlocked(3));
    }

    @Test
    public void preparingTheHomeFindsContractorsAndMarksTheStep() throws Exception {
        ActivitySeller seller = seller();
        screen.click("preparingYourHome");
        // Starting a contractor search from the preparing-home step opens the service-provider
        // list, whose first title comes from the local server.
        screen.click("buttonRemodelBathroomSearch");
        assertTrue(shown() instanceof ServiceProviderServiceFragment);
        assertEquals("Cinder Block Builders", ((TextView) screen.find("serviceprovider_title")).getText().toString());
        // Starting the search is what marks the step done, as the copy read back from the server
        // shows.
        assertTrue(saved(seller).getEventPreparingYourHome());
    }

    /** The home's Guided steps button and the seller's home in its chooser: the steps again. */
    private void guidedSteps() throws Exception {
        // Opens the navigation drawer by its layout id and picks the Home item, so this works from
        // any screen inside the activity.
        screen.drawer("drawer_layout");
        screen.click("Home");
        screen.click("buttonGuidedSteps");
        // The home chooser lists homes by their address text.
        screen.click(ADDRESS);
        // On the home screen the steps sit inside a child fragment manager, so shown() alone
        // returns the hosting fragment.
        assertTrue(shown().getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout) instanceof SellerGuidedStepsFragment);
    }

    /** The SPDS step's eight pages, filled in and saved: the home shows again. */
    private void disclosure() throws Exception {
        // The form's first page has no inputs, so its next button goes straight to page 2.
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        screen.click("nextButton");
        screen.type("editTextLegalOwners", "Sam Seller");
        // These clicks move from page 2 through page 7. Pages 3 and 6 have their own next-button
        // ids, while the other pages share "nextButton", so each id has to match the page showing
        // at that moment.
        for (String next : new String[]{"nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton", "nextButton"}) {
            screen.click(next);
        }
        // Page 8 is the last page, and its next button saves the form and shows the home screen.
        screen.type("editTextContractorContractorName", "Cinder Block Builders");
        screen.click("nextButton");
        assertTrue(shown() instanceof FragmentBuyerSearch);
    }

    @Test
    public void disclosureIsMailedOrFilledInOverEightPagesAndSaved() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonSendEmail");
        // The last intent the host was asked to open is a chooser, and the mail intent sits inside
        // it as EXTRA_INTENT, which is how Intent.createChooser wraps its target.
        Intent mail = screen.hostOpened.get(screen.hostOpened.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Disclosure-Statement-SPDS"));
        assertTrue(shown() instanceof DocumentTabGeneralFragment); // the chooser answers at once

        // The mail path leaves the documents tab showing, so the drawer route is needed to get
        // back to the steps.
        guidedSteps();
        disclosure();
        SellerProgressData saved = saved(seller);
        // Gson turns the model into a JSON tree so that fields can be read by their serialized
        // names. The property address was never typed on any page: it comes from the sign-up
        // details.
        JsonObject spds = new Gson().toJsonTree(saved.getSpdsModel()).getAsJsonObject();
        assertEquals(ADDRESS, spds.get("stringPropertyAddress").getAsString());
        assertEquals("Cinder Block Builders", spds.get("stringContractorContractorName").getAsString());
        assertEquals("Sam Seller", spds.get("stringLegalOwners").getAsString());
        // Saving the last page of the form is what marks the initial-paperwork step done.
        assertTrue(saved.getEventInitialPaperwork());
    }

    @Test
    public void disclosureAnswersChangedAreSavedAsLastTicked() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // These clicks move from page 1 to page 4.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton"}) {
            screen.click(next);
        }
        // Ticking and then unticking the flood box should leave the flood-damage answer at 0.
        screen.click("checkboxStructureDamageFlood");
        screen.click("checkboxStructureDamageFlood"); // no flood after all
        // Ticking No and then Yes on the same question should leave Yes as the answer, and the
        // assertion below confirms that Yes stays ticked.
        screen.click("checkboxTermiteTreatmentWarrantyNo");
        screen.click("checkboxTermiteTreatmentWarrantyYes");
        assertTrue(((CheckBox) screen.find("checkboxTermiteTreatmentWarrantyYes")).isChecked());
        // These clicks go from page 4 through page 8, and the last click saves the form.
        for (String next : new String[]{"nextButton", "nextButton", "spds6_nextButton", "nextButton", "nextButton"}) {
            screen.click(next);
        }
        // Answers are stored as ints: 0 for unticked or No, and 1 for Yes.
        assertEquals(0, saved(seller).getSpdsModel().getStructureDamageFlood());
        assertEquals(1, saved(seller).getSpdsModel().getTermiteTreatmentWarranty());
    }

    @Test
    public void disclosurePageSixKeepsTheChoiceTickedLast() throws Exception {
        seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // These clicks stop on page 6, and nothing on that page is saved in this test.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton"}) {
            screen.click(next);
        }
        // each answer changed twice: the choice ticked last is the one shown
        String[][] changes = {{"spds6_boxB", "spds6_boxA"}, {"spds6_boxA", "spds6_boxB"}, {"spds6_boxB", "spds6_boxA"},
                {"spds6_boxT", "spds6_boxU"}, {"spds6_boxU", "spds6_boxT"}, {"spds6_boxT", "spds6_boxU"},
                {"spds6_boxZ", "spds6_boxY"}, {"spds6_boxY", "spds6_boxZ"}, {"spds6_boxZ", "spds6_boxY"}};
        // Each pair holds the box to click and its partner. Across the three entries of a group
        // the clicks alternate, for example B, then A, then B. After each click the clicked box
        // must be ticked and its partner unticked.
        for (String[] change : changes) {
            screen.click(change[0]);
            assertTrue(change[0], ((CheckBox) screen.find(change[0])).isChecked());
            assertFalse(change[1], ((CheckBox) screen.find(change[1])).isChecked());
        }
    }

    @Test
    public void disclosureSecurityProblemsYesIsSavedAsYes() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // These clicks stop on page 5, where the security-problems question appears.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton"}) {
            screen.click(next);
        }
        screen.click("checkboxPastPresentSecurityProblemsYes");
        // Leaving page 5 saves the model to the server, with no need to finish the form.
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getPastPresentSecurityProblems());
    }

    @Test
    public void disclosureLastPageAnswerChangedToYesIsShownAndKeptWhenFilledInAgain() throws Exception {
        ActivitySeller seller = seller();
        // Seven next clicks reach page 8. The same sequence is reused for the second visit.
        String[] pages = {"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton", "nextButton"};
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : pages) {
            screen.click(next);
        }
        screen.click("checkboxPastOrPresentFacilityYes"); // the shown No becomes Yes
        assertTrue(((CheckBox) screen.find("checkboxPastOrPresentFacilityYes")).isChecked());
        assertFalse(((CheckBox) screen.find("checkboxPastOrPresentFacilityNo")).isChecked());
        // This click saves page 8 and shows the home screen, so the guided-steps button can be
        // clicked directly without the drawer.
        screen.click("nextButton");
        screen.click("buttonGuidedSteps");
        screen.click(ADDRESS);
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : pages) {
            screen.click(next);
        }
        // The reopened form shows the stored Yes, so each page fills its boxes from the saved
        // model rather than from defaults.
        assertTrue(((CheckBox) screen.find("checkboxPastOrPresentFacilityYes")).isChecked());
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getPastOrPresentFacility());
    }

    @Test
    public void disclosurePageTwoAnswerIsShownAndKeptWhenFilledInAgain() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        screen.click("nextButton");
        screen.click("checkboxOlderPersonHousingYes");
        // Leaving page 2 saves the answer. Page 3 is then showing, so guidedSteps() uses the
        // drawer to get back.
        screen.click("nextButton");
        guidedSteps();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        screen.click("nextButton");
        assertTrue(((CheckBox) screen.find("checkboxOlderPersonHousingYes")).isChecked());
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getOlderPersonHousing());
    }

    @Test
    public void exclusiveRightsContractIsFilledSavedAndRenderedOncePhaseOneIsDone() throws Exception {
        ActivitySeller seller = seller();
        // Opening My Team, starting a painter search and saving the disclosure set the three
        // first-phase events, which opens the exclusive-rights step.
        screen.click("myTeam");
        screen.back();
        screen.click("preparingYourHome");
        screen.click("buttonPainterSearch");
        guidedSteps();
        disclosure();
        // After the disclosure the home screen is showing, so its own button leads to the chooser.
        screen.click("buttonGuidedSteps");
        screen.click(ADDRESS);
        screen.click("exclusiveRights");
        assertTrue(shown() instanceof ExclusiveRightsExplanationFragment);
        screen.click("buttonReviewExclusiveRights");
        screen.type("TKPropertyAddress", ADDRESS);
        // The commission is plain text, percent sign included, and it reappears as typed in both
        // the PDF and the saved model.
        screen.type("TKBrokerCommissionAmount", "6%");
        screen.click("buttonNext");
        assertEquals("Contract Created!", ShadowToast.getTextOfLatestToast());
        // Screen.pdfPages returns the text of each page of the generated file. Each value is
        // checked together with its label and the line break that follows it.
        String contract = Screen.pdfPages("ERContractPdf.pdf").get(0);
        assertTrue(contract.contains("Property address: " + ADDRESS + "\n") && contract.contains("Broker's commission: 6%\n"));
        // After the contract is created, the last intent opened is a viewer typed as a PDF.
        Intent viewer = screen.hostOpened.get(screen.hostOpened.size() - 1);
        assertEquals("application/pdf", viewer.getType());
        SellerProgressData saved = saved(seller); // one record holds the home's steps
        assertEquals("6%", saved.getExclusiveRightsModel().getStringTKBrokerCommissionAmount());
        // The server's copy reports index 1 as unlocked, which shows that all three first-phase
        // events were saved.
        assertTrue(saved.isPhaseUnlocked(1));
    }

    @Test
    public void disclosurePageSevenKeepsItsAnswersAndNotesWhenFilledInAgain() throws Exception {
        ActivitySeller seller = seller();
        // The second visit repeats the same navigation but only checks what it finds, so a pass
        // shows that the stored answers survive a reload and a second save.
        for (int visit = 0; visit < 2; visit++) {
            screen.click("initialPaperwork");
            screen.click("buttonFillOutForm");
            // Six next clicks reach page 7.
            for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton"}) {
                screen.click(next);
            }
            if (visit == 0) {
                screen.click("checkboxPastOrPresentFloodingYes");
                screen.type("editTextPastOrPresentFlooding", "Wash overflowed in 2019");
            } else {
                assertTrue(((CheckBox) screen.find("checkboxPastOrPresentFloodingYes")).isChecked());
            }
            // Leaving page 7 saves the page. On the second visit the note is saved again without
            // being retyped, so it must have been reloaded into its field.
            screen.click("nextButton");
            assertEquals(1, saved(seller).getSpdsModel().getPastOrPresentFlooding());
            assertEquals("Wash overflowed in 2019", saved(seller).getSpdsModel().getStringPastOrPresentFlooding());
            if (visit == 0) { // page 8, then the form again from the steps
                screen.click("nextButton");
                screen.click("buttonGuidedSteps");
                screen.click(ADDRESS);
            }
        }
    }

    @Test
    public void disclosurePageFourKeepsItsAnswersAndNotesWhenFilledInAgain() throws Exception {
        ActivitySeller seller = seller();
        for (int visit = 0; visit < 2; visit++) {
            screen.click("initialPaperwork");
            screen.click("buttonFillOutForm");
            // These clicks reach page 4, and the answer and note are entered there on the first
            // visit only.
            for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton"}) {
                screen.click(next);
            }
            if (visit == 0) {
                screen.click("checkboxChimneyFireplaceProblemsYes");
                screen.type("editTextChimneyFireplaceProblems", "Cracked flue liner");
            } else {
                assertTrue(((CheckBox) screen.find("checkboxChimneyFireplaceProblemsYes")).isChecked());
            }
            screen.click("nextButton");
            assertEquals(1, saved(seller).getSpdsModel().getChimneyFireplaceProblems());
            assertEquals("Cracked flue liner", saved(seller).getSpdsModel().getStringChimneyFireplaceProblems());
            // Returns to the steps at the end of each visit, so the next visit can start from the
            // initial-paperwork step.
            guidedSteps();
        }
    }

    @Test
    public void disclosurePageFiveKeepsItsAnswersAndNotesWhenFilledInAgain() throws Exception {
        ActivitySeller seller = seller();
        for (int visit = 0; visit < 2; visit++) {
            screen.click("initialPaperwork");
            screen.click("buttonFillOutForm");
            // These clicks reach page 5. The observed-pests note has no Yes box, only a text
            // field, and it is checked alongside the electrical answer.
            for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton"}) {
                screen.click(next);
            }
            if (visit == 0) {
                screen.click("checkboxPastPresentElectricalProblemsYes");
                screen.type("editTextPastPresentElectricalProblems", "Breaker trips in the garage");
                screen.type("editTextObservedPests", "Scorpions in the garage");
            } else {
                assertTrue(((CheckBox) screen.find("checkboxPastPresentElectricalProblemsYes")).isChecked());
            }
            screen.click("nextButton");
            assertEquals(1, saved(seller).getSpdsModel().getPastPresentElectricalProblems());
            assertEquals("Breaker trips in the garage", saved(seller).getSpdsModel().getStringPastPresentElectricalProblems());
            assertEquals("Scorpions in the garage", saved(seller).getSpdsModel().getStringObservedPests());
            guidedSteps();
        }
    }

    @Test
    public void disclosurePageFiveBoxesUntickedAreSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton"}) {
            screen.click(next);
        }
        // The leased box is saved under the security system's leased field, as the second
        // assertion reads it.
        for (String box : new String[]{"checkboxObservedPestsBedBugs", "checkboxTypeLeased"}) {
            screen.click(box);
            screen.click(box); // not so after all
        }
        screen.click("nextButton");
        assertEquals(0, saved(seller).getSpdsModel().getObservedPestsBedBugs());
        assertEquals(0, saved(seller).getSpdsModel().getTypeSecuritySystemLeased());
    }

    @Test
    public void closingStepsOpenOncePhasesAreDoneAndMarkTheirEvents() throws Exception {
        ActivitySeller seller = seller();
        // Marking phases 1 to 3 done opens the phase 4 about-offers step, which leads to the
        // brokerage screen.
        donePhasesBefore(seller, 4);
        screen.click("aboutOffers");
        assertTrue(shown() instanceof FindBrokerageFragment);
        // The next button on the brokerage screen marks the step. The check reads the seller-info
        // record's "events" object instead of the progress record.
        screen.click("nextButton");
        JsonObject info = new Gson().toJsonTree(ApiUtils.getAuthed(seller).getMySellerInfo().execute().body()).getAsJsonObject();
        assertTrue(info.getAsJsonObject("events").get("eventAboutOffers").getAsBoolean());

        screen.back();
        // Marking phases 1 to 5 done opens the phase 6 steps that follow.
        donePhasesBefore(seller, 6);
        screen.click("inspection");
        // The inspection step opens a provider screen whose category label names the home
        // inspector.
        assertEquals("Preferred Home Inspector", ((TextView) screen.find("preferred_serviceprovider_category")).getText().toString());
        screen.back();
        screen.click("loanStatus");
        assertTrue(shown() instanceof LoanStatusFragment);
        // Okay returns to the steps and marks the loan-status event on the server.
        screen.click("textViewOkay");
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        assertTrue(saved(seller).getEventLoanStatus());
        screen.click("setupMove"); // the movers screen marks the step and returns at once
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        assertTrue(saved(seller).getEventSetupMove());
        // Opening the repairs step marks its event before its okay button is clicked.
        screen.click("repairs");
        assertTrue(saved(seller).getEventRepairs());
        screen.click("textViewOkay");
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        guidedSteps(); // through the home's chooser the steps marked since the last save stay
        screen.click("inspection");
        // The inspection step now opens a screen of the preferred-provider fragment type.
        assertTrue(shown() instanceof PreferredServiceProviderFragment);
        guidedSteps();
        screen.click("gettingPaid"); // phase 6 is done on the steps' own progress: phase 7 opens
        assertTrue(shown() instanceof GetPaidFragment);
    }

    @Test
    public void disclosurePageTwoForeignPersonYesUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        screen.click("nextButton");
        // Ticking Yes after No unticks No. Unticking Yes then leaves neither box ticked, which is
        // saved as 0.
        screen.click("checkboxForeignPersonNo");
        screen.click("checkboxForeignPersonYes");
        assertTrue(((CheckBox) screen.find("checkboxForeignPersonYes")).isChecked());
        assertFalse(((CheckBox) screen.find("checkboxForeignPersonNo")).isChecked());
        screen.click("checkboxForeignPersonYes"); // not a foreign person after all
        screen.click("nextButton");
        assertEquals(0, saved(seller).getSpdsModel().getForeignPerson());
    }

    @Test
    public void disclosurePageFivePermitsNoChangedToYesIsShownAndSavedAsYes() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // These clicks reach page 5, where the permits question appears.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton"}) {
            screen.click(next);
        }
        screen.click("checkboxPermitsNo");
        screen.click("checkboxPermitsYes");
        assertTrue(((CheckBox) screen.find("checkboxPermitsYes")).isChecked());
        assertFalse(((CheckBox) screen.find("checkboxPermitsNo")).isChecked());
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getPermits());
    }

    @Test
    public void disclosurePageSevenLeadBasedPaintUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // Six next clicks reach page 7, where the lead-based paint question is a single box with
        // no Yes or No pair.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton"}) {
            screen.click(next);
        }
        screen.click("checkboxLeadBasedPaint");
        screen.click("checkboxLeadBasedPaint"); // no lead-based paint after all
        screen.click("nextButton");
        assertEquals(0, saved(seller).getSpdsModel().getPropertyPastPresentLeadBasedPaint());
    }

    @Test
    public void disclosurePageSevenHazardBoxesUntickedAreSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton"}) {
            screen.click(next);
        }
        // The box names are prefixed with "checkbox". The getters read below are named
        // differently, for example RadonGas is read through getPropertyPastPresentRadon, so both
        // lists must stay in the same order.
        for (String box : new String[]{"NaturalAreaOpenSpaces", "Asbestos", "RadonGas", "Pesticides", "Superfund_WQARF_CERCLA", "Wetlands"}) {
            screen.click("checkbox" + box);
            screen.click("checkbox" + box); // not so after all
        }
        screen.click("nextButton");
        SpdsModel spds = saved(seller).getSpdsModel();
        int[] answers = {spds.getPropertyNaturalOpenSpaces(), spds.getPropertyPastPresentAsbestos(), spds.getPropertyPastPresentRadon(),
                spds.getPropertyPastPresentPesticides(), spds.getPropertySuperfundWqarfCercla(), spds.getPropertyWetlands()};
        for (int answer : answers) {
            assertEquals(0, answer);
        }
    }

    @Test
    public void disclosurePageSevenYesUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton"}) {
            screen.click(next);
        }
        // Each name is built into the id of the question's Yes box. The answers array below reads
        // the same seven questions in the same order.
        for (String question : new String[]{"VicinityAirport", "MilitaryFacility", "MineShafts", "FloodPlainWay", "PropertySewerConnected",
                "AnyPortionOfPropertySewerConnected", "PropertyVerifiedSewerConnection"}) {
            screen.click("checkbox" + question + "Yes");
            screen.click("checkbox" + question + "Yes"); // not so after all
        }
        screen.click("nextButton");
        SpdsModel spds = saved(seller).getSpdsModel();
        int[] answers = {spds.getVicinityAirport(), spds.getMilitaryFacility(), spds.getMineShafts(), spds.getFloodPlainWay(),
                spds.getPropertySewerConnected(), spds.getAnyPortionOfPropertySewerConnected(), spds.getPropertyVerifiedSewerConnection()};
        for (int answer : answers) {
            assertEquals(0, answer);
        }
    }

    @Test
    public void disclosurePageTwoYesUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        screen.click("nextButton");
        // These are page-2 questions, and each Yes is ticked and then unticked before the page is
        // left.
        for (String question : new String[]{"LeasedLand", "PropertyLocatedUnincorporated", "OlderPersonHousing"}) {
            screen.click("checkbox" + question + "Yes");
            screen.click("checkbox" + question + "Yes"); // not so after all
        }
        screen.click("nextButton");
        SpdsModel spds = saved(seller).getSpdsModel();
        assertEquals(0, spds.getLeasedLand());
        assertEquals(0, spds.getPropertyLocatedUnincorporated());
        assertEquals(0, spds.getOlderPersonHousing());
    }

    @Test
    public void disclosurePageSevenSewerTypeTickedIsSavedAsTicked() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton"}) {
            screen.click(next);
        }
        screen.click("checkboxTypeSewerPublic");
        // Leaving page 7 saves the public sewer type as 1.
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getSewerTypePublic());
        screen.back(); // page 7 again: planned after all
        assertTrue(((CheckBox) screen.find("checkboxTypeSewerPublic")).isChecked());
        // Ticking planned replaces public, and saving again stores 0 for public and 1 for planned,
        // so the sewer types act as a single choice.
        screen.click("checkboxTypeSewerPlanned");
        screen.click("nextButton");
        assertEquals(0, saved(seller).getSpdsModel().getSewerTypePublic());
        assertEquals(1, saved(seller).getSpdsModel().getSewerTypePlanned());
    }

    @Test
    public void disclosurePageSevenOpenedWithoutAModelSavesANewOne() throws Exception {
        ActivitySeller seller = seller(); // the progress holds no disclosure yet
        // Puts page 7 straight into the container without going through pages 1 to 6, so the
        // progress holds no disclosure model when the page opens.
        seller.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, new SpdsPart7Fragment()).commit();
        // Lets the pending fragment transaction run before the page's views are looked up.
        screen.settle();
        screen.click("checkboxWetlands");
        screen.click("nextButton");
        // Page 7's next button still leads to page 8 after creating and saving a new model.
        assertTrue(shown() instanceof SpdsFormFragment);
        assertEquals(1, saved(seller).getSpdsModel().getPropertyWetlands());
    }

    @Test
    public void disclosurePageFourOpenedWithoutAModelSavesANewOne() throws Exception {
        ActivitySeller seller = seller(); // the progress holds no disclosure yet
        // Opens page 4 directly with no disclosure model saved, and its next button then leads to
        // page 5.
        seller.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, new SpdsPart4Fragment()).commit();
        screen.settle();
        screen.click("checkboxStructureDamageFlood");
        screen.click("nextButton");
        assertTrue(shown() instanceof SpdsPartFiveFragment);
        assertEquals(1, saved(seller).getSpdsModel().getStructureDamageFlood());
    }

    @Test
    public void disclosurePageFourStructureDamageUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // These clicks reach page 4, where each of the four damage boxes is ticked and then
        // unticked.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton"}) {
            screen.click(next);
        }
        for (String damage : new String[]{"ExpansiveSoil", "Hail", "Other", "Water"}) {
            screen.click("checkboxStructureDamage" + damage);
            screen.click("checkboxStructureDamage" + damage); // no such damage after all
        }
        screen.click("nextButton");
        SpdsModel spds = saved(seller).getSpdsModel();
        int[] answers = {spds.getStructureDamageExpansiveSoil(), spds.getStructureDamageHail(), spds.getStructureDamageOther(), spds.getStructureDamageWater()};
        for (int answer : answers) {
            assertEquals(0, answer);
        }
    }

    @Test
    public void disclosureLastPageOpenedWithoutAModelSavesANewOne() throws Exception {
        ActivitySeller seller = seller(); // the progress holds no disclosure yet
        // Opens the last page directly, and saving it returns to the home screen just as it does
        // at the end of a full pass.
        seller.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, new SpdsFormFragment()).commit();
        screen.settle();
        screen.type("editTextContractorContractorName", "Cinder Block Builders");
        screen.click("nextButton");
        assertTrue(shown() instanceof FragmentBuyerSearch);
        assertEquals("Cinder Block Builders", saved(seller).getSpdsModel().getStringContractorContractorName());
    }

    @Test
    public void disclosurePageTwoWithoutTheProgressSaysNoDataOnNext() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // Clears the progress the activity holds, and with the server stopped it cannot be fetched
        // again.
        seller.sellerProgress.setProgress(null);
        screen.server.stop(); // the progress can't be loaded again
        // The first click leaves page 1. The second is page 2's next, which finds no progress,
        // shows the toast and stays on page 2.
        screen.click("nextButton");
        screen.click("nextButton");
        assertEquals("No Data Found!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof SpdsPart2Fragment);
    }

    @Test
    public void disclosurePagesFourAndFiveYesTickedOverTheShownNoIsShownAndSavedAsYes() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton"}) {
            screen.click(next);
        }
        // These are page-4 questions followed by page-5 questions. A first visit shows each of
        // these No boxes ticked, so ticking Yes must untick No.
        String[][] pages = {{"RoofRepairs", "RoofWarranty", "CracksSettling", "TypePipes"},
                {"SecuritySystem", "PastPresentWaterHeatingProblems", "LicenseWork"}};
        for (String[] page : pages) {
            for (String answer : page) { // a first visit shows every No ticked
                screen.click("checkbox" + answer + "Yes");
                assertTrue(answer, ((CheckBox) screen.find("checkbox" + answer + "Yes")).isChecked());
                assertFalse(answer, ((CheckBox) screen.find("checkbox" + answer + "No")).isChecked());
            }
            // Leaving each page saves that page's answers, so all seven answers are on the server
            // by the end of the loop.
            screen.click("nextButton");
        }
        SpdsModel spds = saved(seller).getSpdsModel();
        int[] answers = {spds.getRoofRepairs(), spds.getRoofWarranty(), spds.getCracksSettling(), spds.getTypePipes(),
                spds.getSecuritySystem(), spds.getPastPresentWaterHeatingProblems(), spds.getLicenseWork()};
        for (int answer : answers) {
            assertEquals(1, answer);
        }
    }

    @Test
    public void disclosurePageFourTypeSwitchedToAnotherIsShownAndSavedAlone() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton"}) {
            screen.click(next);
        }
        // Each pair is ticked in order, and the type ticked last must stay ticked. Only the
        // water-treatment pair is checked on the server afterwards.
        String[][] switches = {{"WaterSoftener", "WaterFiltration"}, {"Gas", "Solar"},
                {"WaterTreatmentSystemOwnerLeased", "WaterTreatmentSystemOwnerOwned"}};
        for (String[] change : switches) {
            screen.click("checkboxType" + change[0]);
            screen.click("checkboxType" + change[1]); // the type picked last is the one shown
            assertTrue(change[1], ((CheckBox) screen.find("checkboxType" + change[1])).isChecked());
        }
        screen.click("nextButton");
        assertEquals(1, saved(seller).getSpdsModel().getWaterTreamentSystemTypeWaterFiltration());
        assertEquals(0, saved(seller).getSpdsModel().getWaterTreamentSystemTypeWaterSoftener());
    }

    @Test
    public void disclosureLastPageYesUntickedIsSavedAsNo() throws Exception {
        ActivitySeller seller = seller();
        screen.click("initialPaperwork");
        screen.click("buttonFillOutForm");
        // Seven next clicks reach page 8, where the sewer-problems question appears.
        for (String next : new String[]{"nextButton", "nextButton", "spds3_nextButton", "nextButton", "nextButton", "spds6_nextButton", "nextButton"}) {
            screen.click(next);
        }
        screen.click("checkboxPastPresentProblemsSewerYes");
        screen.click("checkboxPastPresentProblemsSewerYes"); // no sewer problems after all
        screen.click("nextButton");
        assertEquals(0, saved(seller).getSpdsModel().getPastPresentSewerProblems());
    }
}
