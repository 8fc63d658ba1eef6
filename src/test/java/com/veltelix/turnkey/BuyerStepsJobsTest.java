package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buyer's guided steps and personalisation, B8 and B10-B16, from the buyer's home map. */
@RunWith(RobolectricTestRunner.class)
public class BuyerStepsJobsTest {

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

    /** A new verified buyer logs in; the server holds the given events; the buyer's home opens. */
    private void buyerHome(BuyerEvents events) throws IOException {
        String email = "buyer" + (++buyers) + "@mail.example";
        ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest(email, "secret1")).execute();
        String[] pathParts = new URL(server.lastMailTo(email).split("\n")[2]).getPath().split("/");
        ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).execute();
        screen.server = server;
        screen.start();
        screen.type("emailField", email);
        screen.type("passwordField", "secret1");
        screen.click("emailLoginButton");
        if (events != null) {
            BuyerInfo info = new BuyerInfo();
            info.setEvents(events);
            ApiUtils.getAuthed(app).postMyBuyerInfo(info).execute();
        }
        screen.click("buyerAccountButton");
    }

    private static BuyerEvents phasesDone(int phases) {
        BuyerEvents events = new BuyerEvents();
        if (phases >= 1) {
            events.setEventPersonalProfile(true);
            events.setEventImportantPlaces(true);
            events.setEventWhatMattersToYou(true);
        }
        if (phases >= 2) {
            events.setEventWhichLoan(true);
            events.setEventFindALender(true);
            events.setEventPrequalLetter(true);
        }
        return events;
    }

    @Test
    public void explore() throws Exception {
        buyerHome(phasesDone(1));
        screen.click("buttonGuidedSteps");
        screen.click("mortgageLender");
        screen.click("buttonShowInspectors");
        screen.screen();
    }
}
