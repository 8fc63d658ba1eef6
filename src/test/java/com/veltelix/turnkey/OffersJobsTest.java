package com.veltelix.turnkey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;
import java.net.URI;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {
    private static LocalServer server;
    private final Screen screen = new Screen();

    /** Starts the server once and signs up a buyer who has done phases 1 to 4 and chosen an escrow company. */
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new LocalServer(URI.create(app.getString(R.string.api_base_url)).getPort());
            server.loadSeed();
            server.start();
            ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("bea@mail.example", "secret1")).execute();
            String[] link = new URL(server.lastMailTo("bea@mail.example").split("\n")[2]).getPath().split("/");
            AuthResult login = ApiUtils.getUnauthed().emailVerify(link[2], link[3]).execute().body();
            ApiUtils.createAuthorized(app, new AuthData(login));
            BuyerInfo info = new BuyerInfo();
            info.setName("Bea Buyer");
            BuyerEvents events = info.getEvents();
            events.setEventPersonalProfile(true); events.setEventImportantPlaces(true); events.setEventWhatMattersToYou(true);
            events.setEventWhichLoan(true); events.setEventFindALender(true); events.setEventPrequalLetter(true);
            events.setEventAgentSearch(true); events.setEventMyTeam(true); events.setEventHomeSearch(true);
            events.setEventHomeAlerts(true); events.setEventPriceOutAHome(true); events.setEventEscrow(true);
            events.setEscrowCompanyName("Desert Title");
            AccountSurvey survey = new AccountSurvey();
            survey.setWork1(new TurnKeyLocation("60 Arroyo Ln, Mesquite Hollow, AZ 85299", 33.46, -111.97));
            survey.setWork2(new TurnKeyLocation());
            survey.setPoi1(new TurnKeyLocation());
            survey.setPoi2(new TurnKeyLocation());
            survey.setPoi3(new TurnKeyLocation());
            info.setSurvey(survey);
            ApiUtils.getAuthed(app).postMyBuyerInfo(info).execute();
            ApiUtils.removeAuthorized(app);
        }
        screen.server = server;
        screen.launch();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    private void buyerOpensListing(long id) throws Exception {
        screen.type("emailField", "bea@mail.example");
        screen.type("passwordField", "secret1");
        screen.click("emailLoginButton");
        screen.click("buyerAccountButton");
        Entity<Listing> listing = ApiUtils.getAuthed(screen.current()).getListing(id).execute().body();
        android.os.Bundle card = new android.os.Bundle();
        card.putParcelable("listingController", new ListingLoader(listing));
        ((FragmentBuyerSearch) shown()).showGuidedSteps(card, FragmentBuyerSearch.ChooseListing.OTHER);
        screen.settle();
    }

    @Test
    public void explore() throws Exception {
        buyerOpensListing(15);
        screen.click("makeAnOffer");
        screen.click("fancyButtonBuyerPurchasingWithSomeoneNo");
        screen.type("editTextAccessorsNumber", "123-45-678");
        screen.type("editTextLegalDescription", "Lot 14, Cactus Wren Estates");
        screen.click("fancyButtonBuyerContractDependentHomeSaleNo");
        screen.click("nextButton");
        screen.screen();
        screen.click("No");
        screen.type("editTextOffer", "375,000");
        screen.click("fancyButtonPlanPaymentCash");
        screen.type("editTextEarnestMoney", "5000");
        screen.click("nextButton");
        System.out.println("NOW " + shown());
        screen.click("nextButton");
        System.out.println("NOW " + shown());
        screen.click("nextButton");
        System.out.println("NOW " + shown());
        screen.click("nextButton");
        System.out.println("NOW " + shown());
        screen.click("buttonSign");
        screen.screen();
        screen.draw("signature_pad");
        screen.click("save_button");
        screen.click("OKAY");
        screen.draw("signature_pad");
        screen.click("save_button");
        screen.click("checkboxReviewedProvisions");
        screen.click("checkboxIUnderstandProvisions");
        screen.click("checkboxAgree");
        screen.click("nextButton");
        System.out.println("NOW " + shown());
        screen.screen();
        screen.click("layoutViewContract");
        System.out.println("HOST " + screen.hostOpened);
    }
}
