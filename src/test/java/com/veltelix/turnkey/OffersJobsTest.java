/*
 * Follows a buyer's offer from a shared listing through the guided-steps offer form, page by page,
 * to a signed contract PDF, the offer details and BINSR, and then checks the seller's view. One
 * seeded server is started by the first test and shared by the class; it is given a seller with a
 * listing and one offer from another buyer. Each test signs up its own buyer with a fresh e-mail
 * so accounts do not collide, then launches the app again on the shared server. Drafts are checked
 * on screen and on the server through the authorized API, and generated PDFs by their page texts.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Offers and BINSR, from a shared listing's Make offer and the guided step "Make An Offer" it opens, and the seller's My Offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show every offer of the class's buyer in My Offers
public class OffersJobsTest {
    private static final String SELLERS_HOME = "77 Saguaro Way, Mesquite Hollow, AZ 85299";
    /**
     * Shared by every test: created on the first start and stopped after the class.
     */
    private static LocalServer server;
    /**
     * The id the server gave the seller's listing when it was posted during the first start.
     */
    private static long sellersListing;
    private final Screen screen = new Screen();

    /** Starts the server once, with a seller whose listing has an offer of $402,000; then launches the app. */
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The seeding runs only once; later tests rely on the seller account and its offer already
        // existing.
        if (server == null) {
            server = Screen.seededServer();
            VeltelixServiceAuthorized sam = signUp("sam@mail.example");
            Listing home = new Listing();
            home.setAddress(SELLERS_HOME);
            home.setPrice(410000.0);
            home.setLat(33.461);
            home.setLon(-111.968);
            // The returned id is kept because tests ask for this listing's offers by it.
            sellersListing = sam.postListing(home).execute().body().getId();
            VeltelixServiceAuthorized bea = buyer("bea@mail.example");
            // The buyer's progress on the listing is recorded before the offer is started on it.
            bea.postBuyerListingProgress(sellersListing, new BuyerProgressData()).execute();
            PropertyOffer offer = new PropertyOffer();
            MakeOfferModel model = new MakeOfferModel();
            model.setListingID(sellersListing);
            model.setStringPropertyAddress(SELLERS_HOME);
            model.setStringBuyerName("Bea Buyer");
            offer.setMakeOfferModel(model);
            // This amount is what the seller test later finds in My Offers as $402,000.
            offer.setValue(402000);
            bea.startOfferBuyer(sellersListing, offer).execute();
            // Drops the stored token so that the launched app starts logged out.
            ApiUtils.removeAuthorized(app);
        }
        screen.server = server;
        screen.launch();
    }

    /**
     * Signs up and verifies, then stores the login as the app's authorization, so the returned
     * client acts as this account. Each call replaces whichever account was authorized before.
     */
    private static VeltelixServiceAuthorized signUp(String email) throws Exception {
        AuthResult login = Screen.signUp(server, email);
        ApiUtils.createAuthorized(RuntimeEnvironment.getApplication(), new AuthData(login));
        return ApiUtils.getAuthed(RuntimeEnvironment.getApplication());
    }

    /** A new buyer who has chosen an escrow company and connected with an agent. */
    private static VeltelixServiceAuthorized buyer(String email) throws Exception {
        VeltelixServiceAuthorized buyer = signUp(email);
        BuyerInfo info = new BuyerInfo();
        info.setName("Bea Buyer");
        info.getEvents().setEventEscrow(true);
        // The escrow company set here is what the draft test later reads back from the offer
        // model.
        info.getEvents().setEscrowCompanyName("Desert Title");
        buyer.postMyBuyerInfo(info).execute();
        // Connects the buyer with an agent so that the agent question in the offer form has one to
        // pick.
        buyer.connectBuyerAgent(1L).execute();
        return buyer;
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * The fragment in the main frame container; tests compare it with each step's fragment class.
     */
    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    /**
     * A new buyer opens the shared link of a listing and logs in; its card's Make offer opens the
     * guided steps (phase 3 is locked), whose Make An Offer step opens the offer form.
     */
    private void buyerOpensOfferForm(String email, long id) throws Exception {
        // The new buyer is authorized only long enough to post its info; the token is then removed
        // so the app must log in through the form.
        buyer(email);
        ApiUtils.removeAuthorized(RuntimeEnvironment.getApplication());
        screen.link("https://dwellio.example/listing/" + id);
        screen.emailLogin(email, "secret1");
        screen.click("buyerAccountButton");
        screen.click("buttonMakeOffer");
        screen.click("makeAnOffer");
    }

    /** The offer form's first page, answered and saved. */
    private void buyerOpensListing(String email, long id) throws Exception {
        buyerOpensOfferForm(email, id);
        screen.click("fancyButtonBuyerPurchasingWithSomeoneNo");
        screen.draw("editTextAccessorsNumber"); // a tap on the assessor's number shows the legal description
        screen.type("editTextAccessorsNumber", "123-45-678");
        screen.type("editTextLegalDescription", "Lot 14, Cactus Wren Estates");
        screen.click("fancyButtonBuyerContractDependentHomeSaleNo");
        screen.click("nextButton");
    }

    @Test
    public void buyerInfoShowsEachQuestionOnceTheOneBeforeIsAnswered() throws Exception {
        buyerOpensOfferForm("o1b@mail.example", 15);
        // Before any answer, none of the follow-up fields are shown.
        assertFalse(shows(R.id.editTextPropertyAddress) || shows(R.id.editTextCoBuyerName) || shows(R.id.editTextLegalDescription));
        screen.click("fancyButtonBuyerPurchasingWithSomeoneYes");
        assertTrue(shows(R.id.editTextCoBuyerName) && !shows(R.id.editTextPropertyAddress));
        screen.click("fancyButtonBuyerPurchasingWithSomeoneNo");
        assertTrue(shows(R.id.editTextPropertyAddress) && !shows(R.id.editTextCoBuyerName));
        screen.draw("editTextAccessorsNumber");
        assertTrue(shows(R.id.editTextLegalDescription));
        assertFalse(shows(R.id.editTextBuyerCurrentAddress));
        screen.click("fancyButtonBuyerContractDependentHomeSaleYes");
        assertTrue(shows(R.id.editTextBuyerCurrentAddress));
    }

    @Test
    public void loanPickerTakesAHomePriceWithACommaAndTheDebtAfterThePrefilledIncome() throws Exception {
        BuyerInfo info = new BuyerInfo(); // phase 1 done, so the loan picker opens
        info.getEvents().setEventPersonalProfile(true);
        info.getEvents().setEventImportantPlaces(true);
        info.getEvents().setEventWhatMattersToYou(true);
        signUp("o1e@mail.example").postMyBuyerInfo(info).execute();
        ApiUtils.removeAuthorized(RuntimeEnvironment.getApplication());
        screen.emailLogin("o1e@mail.example", "secret1");
        screen.click("buyerAccountButton");
        screen.click("buttonGuidedSteps");
        screen.click("whichLoanForYou");
        ((WhichLoanFragment) shown()).coBorrowerNoButton.performClick(); // the last question shows the price, income and debt
        screen.type("editTextMonthlyDebt", "$400"); // the income reads as prefilled: "$0.0"
        screen.type("editTextWhatDoYouPlanToSpendOnNewHome", "$450,000");
        // The typed price makes the jumbo-loan warning appear.
        assertTrue(shows(R.id.textViewWarningJumboLoan));
        screen.click("fancyButtonHaveYouOrYourSpouseWorkedInMilitaryYes");
        screen.click("fancyButtonVA"); // the loan is sent with the amounts as typed
        // Reads back the first desired loan saved for this account.
        String sent = ApiUtils.getAuthed(screen.current()).getDesiredLoans().execute().body().get(0).getValue().getLoanDetailsMessage();
        // The dollar sign and comma are dropped, so the budget is sent as 450000, while the debt
        // of $400 is sent as the double 400.0.
        assertTrue(sent, sent.contains("\nBudget: 450000\n") && sent.contains("\nMonthly debt: 400.0\n"));
    }

    private boolean shows(int id) {
        return screen.current().findViewById(id).isShown();
    }

    /** A new offer up to the review page: buyer info, financing, contract schedule, inclusions, other terms. */
    private void makeOffer(String email, long id) throws Exception {
        buyerOpensListing(email, id);
        // Answering No skips the agent link; the other answer opens the agent picker.
        screen.click("No");
        // The comma in the typed price is accepted, and the draft later holds 375000.
        screen.type("editTextOffer", "375,000");
        screen.click("fancyButtonPlanPaymentCash");
        screen.type("editTextEarnestMoney", "5000");
        // Four taps pass the financing, contract schedule, inclusions and other-terms pages, each
        // saving the draft as it goes.
        for (int page = 0; page < 4; page++) {
            screen.click("nextButton");
        }
    }

    @Test
    public void makeOfferSavesTheDraftPageByPage() throws Exception {
        makeOffer("o1@mail.example", 15);
        assertTrue(shown() instanceof ReviewOfferFragment);
        // Reads the first offer this buyer has on that listing, straight from the server.
        PropertyOffer draft = ApiUtils.getAuthed(screen.current()).getBuyerOffers(15L).execute().body().get(0).getValue();
        assertEquals(375000, draft.getValue());
        assertEquals("Bea Buyer", draft.getMakeOfferModel().getStringBuyerName());
        // The address comes from the listing itself, since none was typed.
        assertEquals("14 Cactus Wren Ln, Mesquite Hollow, AZ 85299", draft.getMakeOfferModel().getStringPropertyAddress());
        assertEquals("Desert Title", draft.getMakeOfferModel().getStringEscrowCompany());
    }

    @Test
    public void financingChoicesAreSavedWithTheDraft() throws Exception {
        buyerOpensListing("o1c@mail.example", 15);
        screen.click("No");
        screen.click("radioButtonCOEYes");
        screen.type("editTextEscrowTitleCity", "Mesquite Hollow");
        screen.click("nextButton");
        MakeOfferModel draft = ApiUtils.getAuthed(screen.current()).getBuyerOffers(15L).execute().body().get(0).getValue().getMakeOfferModel();
        // The COE yes choice is stored in the draft as 1.
        assertEquals(1, draft.getCOE());
        assertEquals("Mesquite Hollow", draft.getStringEscrowCity());
    }

    @Test
    public void appraisalFeePayerTappedLastIsTheOnlyOneTicked() throws Exception {
        buyerOpensListing("o1d@mail.example", 18);
        screen.click("No");
        screen.click("radioButtonAppraisalPaidSeller");
        screen.click("radioButtonAppraisalPaidBuyer");
        assertTrue(((RadioButton) screen.find("radioButtonAppraisalPaidBuyer")).isChecked());
        // Only the last of the two payer buttons tapped stays checked.
        assertFalse(((RadioButton) screen.find("radioButtonAppraisalPaidSeller")).isChecked());
    }

    @Test
    public void signedOfferBecomesAContractPdfShownFromTheSendPage() throws Exception {
        makeOffer("o2@mail.example", 17);
        // Two signatures are drawn and saved, with an OKAY dialog between them, before the review
        // boxes are ticked.
        screen.click("buttonSign");
        screen.draw("signature_pad");
        screen.click("save_button");
        screen.click("OKAY");
        screen.draw("signature_pad");
        screen.click("save_button");
        // All three review boxes are ticked so that the next tap creates the contract.
        for (String box : new String[]{"checkboxReviewedProvisions", "checkboxIUnderstandProvisions", "checkboxAgree"}) {
            screen.click(box);
        }
        screen.click("nextButton");
        assertEquals("Contract Created!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof SendOfferFragment);
        assertEquals("22 Cactus Wren Ln, Mesquite Hollow, AZ 85299", ((TextView) screen.find("textViewAddress")).getText().toString());
        List<String> pages = Screen.pdfPages("ContractPdf.pdf"); // each contract page's snapshot, filled in
        assertEquals(11, pages.size());
        assertTrue(pages.get(1).contains("Buyer: Bea Buyer\nCo-buyer:\nProperty address: 22 Cactus Wren Ln, Mesquite Hollow,\nAZ 85299\n")); // the snapshot fits inside the page, so its lines wrap
        assertTrue(pages.get(3).contains("Purchase price $: 375,000\n"));
        // No page's snapshot still contains the #TK text.
        assertFalse(String.join("", pages).contains("#TK"));
        screen.click("layoutViewContract");
        // Viewing the contract hands the host an intent typed application/pdf.
        assertEquals("application/pdf", screen.hostOpened.get(screen.hostOpened.size() - 1).getType());
        screen.click("buttonReturnToList");
        assertTrue(shown() instanceof MyOffersFragment);
    }

    @Test
    public void offerIsLinkedToAnAgentOfMine() throws Exception {
        buyerOpensListing("o3@mail.example", 18);
        screen.click("Yes, Select Agent");
        // The connected agent is preselected in the agent spinner.
        assertEquals("Rowan Tillery", ((Spinner) screen.find("spinnerListOfAgents")).getSelectedItem());
        screen.click("Link to this agent");
        assertEquals("Shared Successfully", ShadowToast.getTextOfLatestToast());
        // After linking, the form moves on to the financing page.
        assertTrue(shown() instanceof MakeOfferFinancingFragment);
    }

    /** Makes an offer of $350,000 on the listing and opens its details from My Offers. */
    private void openOfferDetails(String email, long id, String address) throws Exception {
        buyerOpensListing(email, id);
        screen.click("No");
        screen.type("editTextOffer", "350,000");
        // One tap of next saves the offer price with the draft; the offer is then found in My
        // Offers by its address.
        screen.click("nextButton");
        screen.drawer("drawer_layout");
        screen.click("My Offers");
        screen.click(address);
    }

    @Test
    public void otherTermsKeepTheirSavedChoicesWhenTheOfferIsGoneThroughAgain() throws Exception {
        buyerOpensListing("o4b@mail.example", 21);
        screen.click("No");
        for (int page = 0; page < 2; page++) {
            screen.click("nextButton"); // financing, contract schedule
        }
        // Fills the inclusions page, then sets the other-terms choices and fields that are checked
        // after a second pass.
        screen.type("editTextDescriptionOfTypicalPersonalProperty", "Patio set");
        screen.click("nextButton");
        screen.click("radioButtonLBPPriorYes");
        screen.click("radioButtonOnSiteWastewaterSeptic");
        screen.type("editTextSwimmingPoolBuyerInitial", "BB");
        screen.type("editTextFinalAgreementBuyerSignatureDate", "12/18/2026");
        screen.type("editTextFinalAgreementBuyerAddress", "9 Ocotillo Rd");
        screen.click("nextButton");
        screen.drawer("drawer_layout");
        screen.click("My Offers");
        screen.click("60 Arroyo Ln, Mesquite Hollow, AZ 85299");
        // Reopening the draft from its details walks back through every page, so each page must
        // restore its choices from the saved draft.
        screen.click("buttonReviewOffer");
        screen.click("nextButton");
        screen.click("No");
        for (int page = 0; page < 3; page++) {
            screen.click("nextButton"); // through the saved pages to the other terms
        }
        assertTrue(((RadioButton) screen.find("radioButtonLBPPriorYes")).isChecked());
        assertTrue(((RadioButton) screen.find("radioButtonOnSiteWastewaterSeptic")).isChecked());
        screen.click("nextButton"); // no choice tapped this time
        assertTrue(shown() instanceof ReviewOfferFragment);
        MakeOfferModel draft = ApiUtils.getAuthed(screen.current()).getBuyerOffers(21L).execute().body().get(0).getValue().getMakeOfferModel();
        // Both radio choices are still stored as 1 even though neither was tapped on the second
        // pass.
        assertEquals(1, draft.getlBPPrior());
        assertEquals(1, draft.getOnSiteWasteWater());
        assertEquals("BB", draft.getStringSwimmingPoolRegulation());
        assertEquals("12/18/2026", draft.getStringBuyerSignatureDate());
        assertEquals("9 Ocotillo Rd", draft.getStringFinalAgreementBuyerAddress());
        assertEquals("Patio set", draft.getStringDescriptionsOfTypicalPersonalProperty());
    }

    @Test
    public void offerPageSavedWhileTheUserIsAwayOrHasGoneBackDoesNotCrash() throws Exception {
        buyerOpensListing("o4d@mail.example", 21);
        screen.click("No");
        screen.click("nextButton"); // to the contract schedule
        // Keeps the controller of the newest activity so its lifecycle can be driven by hand.
        ActivityController<? extends Activity> buyer = screen.activities.get(screen.activities.size() - 1);
        synchronized (server) { // the server answers the save only once the user has left the app
            screen.find("nextButton").performClick();
            // The activity is paused, stopped and its state saved while the save reply is still
            // held back.
            buyer.pause().stop().saveInstanceState(new Bundle());
        }
        // Once the lock is released, settling lets the held reply arrive while the activity is
        // stopped.
        screen.settle();
        buyer.restart().resume();
        screen.settle();
        // The reply that came in while the user was away still moved the form on to inclusions.
        assertTrue(shown() instanceof MakeOfferInclusionsFragment);
        synchronized (server) { // and now only once the user has gone back a page
            screen.find("nextButton").performClick();
            // Back is pressed before the reply arrives, so it lands after the page has been left.
            screen.current().onBackPressed();
        }
        screen.settle();
        // The late reply leaves the user on offer details.
        assertTrue(shown() instanceof OfferDetailsFragment);
    }

    @Test
    public void myOffersListsTheBuyersOffers() throws Exception {
        openOfferDetails("o4@mail.example", 21, "60 Arroyo Ln, Mesquite Hollow, AZ 85299");
        assertEquals("$350,000", ((TextView) screen.find("textViewOfferPrice")).getText().toString());
        screen.click("buttonReviewOffer"); // back to the draft, as it was saved
        assertTrue(shown() instanceof MakeOfferBuyerInfoFragment);
        assertEquals("Lot 14, Cactus Wren Estates", ((TextView) screen.find("editTextLegalDescription")).getText().toString());
    }

    @Test
    public void offerDetailsShowTheTimelineOnceExecutedAndContactTheSellersAgent() throws Exception {
        openOfferDetails("o5@mail.example", 22, "5 Quarry Rd, Mesquite Hollow, AZ 85299");
        // Before the offer is executed, the inspection line says the offer is not yet accepted.
        assertEquals("Offer not Accepted Yet", ((TextView) screen.find("textViewInspectionProgress")).getText().toString());
        screen.click("buttonOfferStatus");
        screen.click("radioButtonExecuted");
        screen.click("Update");
        // Marking the offer executed switches the inspection line to a completion date.
        assertEquals("Inspection Should be Completed by:", ((TextView) screen.find("textViewInspectionProgress")).getText().toString());
        assertEquals("Rowan Tillery", ((TextView) screen.find("textViewSellerAgentName")).getText().toString());
        screen.click("imageViewEmailSellerAgent");
        Intent mail = screen.hostOpened.get(screen.hostOpened.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail to the seller's agent is wrapped in a chooser, so the inner intent is read for
        // its first addressee.
        assertEquals("rowan@saguarogate.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void offerWithoutTheBuyersNameShowsItsDetailsAndDatesTheLoanFromTheDayItWasExecuted() throws Exception {
        buyerOpensOfferForm("o5b@mail.example", 18);
        // Clearing the buyer name checks that an offer without one still opens its details.
        screen.type("editTextBuyerName", "");
        screen.click("fancyButtonBuyerPurchasingWithSomeoneNo");
        screen.draw("editTextAccessorsNumber");
        screen.type("editTextAccessorsNumber", "123-45-678");
        screen.type("editTextLegalDescription", "Lot 14, Cactus Wren Estates");
        screen.click("fancyButtonBuyerContractDependentHomeSaleNo");
        screen.click("nextButton");
        screen.click("No");
        screen.type("editTextOffer", "350,000");
        screen.click("nextButton");
        screen.drawer("drawer_layout");
        screen.click("My Offers");
        screen.click("8 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        assertEquals("$350,000", ((TextView) screen.find("textViewOfferPrice")).getText().toString());
        screen.click("buttonOfferStatus");
        screen.click("radioButtonExecuted");
        screen.click("Update");
        // The loan date is expected 13 days after today, the day the status was set to executed,
        // formatted as MM/dd/yyyy.
        Calendar loan = Calendar.getInstance();
        loan.add(Calendar.DAY_OF_MONTH, 13);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(loan.getTime()), ((TextView) screen.find("textViewDateLoan")).getText().toString());
    }

    @Test
    public void binsrIsSignedIntoItsPdf() throws Exception {
        openOfferDetails("o6@mail.example", 24, "33 Mesa View Rd, Mesquite Hollow, AZ 85299");
        screen.click("buttonOfferStatus");
        screen.click("radioButtonExecuted");
        screen.click("Update");
        screen.drawer("drawer_layout");
        screen.click("Home");
        screen.click("buttonGuidedSteps");
        screen.click("33 Mesa View Rd, Mesquite Hollow, AZ 85299"); // the homes with an offer
        screen.click("binsr");
        screen.click("buttonStartBinsr");
        screen.type("editTextBINSRBuyer", "Bea Buyer");
        screen.type("editTextBINSRPremisesAddress", "60 Arroyo Ln, Mesquite Hollow, AZ 85299");
        screen.click("radioButtonBINSRBuyerElectsA");
        screen.draw("editTextBINSRBuyerAcknowledgesThatBrokerBuyerSignature1");
        // Two signatures are drawn and saved with an OKAY dialog between them, as in the contract
        // test.
        screen.draw("signature_pad");
        screen.click("save_button");
        screen.click("OKAY");
        screen.draw("signature_pad");
        screen.click("save_button");
        screen.click("buttonSaveBINSR");
        assertEquals("Contract Created!", ShadowToast.getTextOfLatestToast());
        assertEquals("application/pdf", screen.hostOpened.get(screen.hostOpened.size() - 1).getType());
        List<String> pages = Screen.pdfPages("BINSRContractPdf.pdf");
        // The BINSR PDF has two pages.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).contains("Buyer: Bea Buyer\nPremises address: 60 Arroyo Ln, Mesquite Hollow, AZ\n85299\n")); // the snapshot fits inside the page, so its lines wrap
    }

    @Test
    public void sellerSeesTheOffersOnTheirListing() throws Exception {
        screen.emailLogin("sam@mail.example", "secret1");
        screen.click("sellerAccountButton");
        // Fills the seller details form with the listing's address and goes on, which gets the
        // seller into the app so the drawer can be used.
        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", SELLERS_HOME);
        screen.click("buttonNext");
        screen.drawer("drawer_layout");
        screen.click("My Offers");
        assertTrue(screen.find(SELLERS_HOME).isShown());
        assertTrue(screen.find("$402,000").isShown());
    }

    @Test
    public void reviewGoesOnOnlyOnceEachConditionIsTicked() throws Exception {
        makeOffer("o2b@mail.example", 16);
        screen.click("nextButton");
        assertEquals("Please review the conditions above", ShadowToast.getTextOfLatestToast());
        screen.click("checkboxReviewedProvisions");
        screen.click("checkboxIUnderstandProvisions");
        screen.click("checkboxAgree");
        screen.click("checkboxAgree"); // a second tap takes the tick back
        screen.click("nextButton");
        assertEquals("Please review the conditions above", ShadowToast.getTextOfLatestToast());
        // No saved-home card fragment was added, which shows the review did not move on.
        assertEquals(null, ((ReviewOfferFragment) shown()).getChildFragmentManager().findFragmentByTag("savedhomecardview"));
    }

    @Test
    public void offersAreSeenAndChangedOnlyByTheirBuyerAndTheListingsSeller() throws Exception {
        // Logs in as the seller with a fresh token, so the checks below run as that account.
        AuthResult login = ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("sam@mail.example", "secret1")).execute().body();
        ApiUtils.createAuthorized(RuntimeEnvironment.getApplication(), new AuthData(login));
        VeltelixServiceAuthorized sam = ApiUtils.getAuthed(RuntimeEnvironment.getApplication());
        ArrayList<Entity<PropertyOffer>> received = sam.getSellerOffers(sellersListing, 0).execute().body();
        assertEquals(402000, received.get(0).getValue().getValue());
        assertEquals(403, sam.getSellerOffers(15L, 0).execute().code()); // a listing of someone else
        // Updating the buyer's offer as the seller returns 404.
        assertEquals(404, sam.updateOfferBuyer(sellersListing, received.get(0).getId(), new PropertyOffer()).execute().code());
        // The seller has no offers of their own as a buyer on the listing.
        assertEquals(0, sam.getBuyerOffers(sellersListing).execute().body().size());
    }
}
