package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buyer home jobs L6, L7, B1, B2, B3 and B9, from the login as the app starts, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class BuyerHomeJobsTest {

    private static LocalServer server;
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    /** One server and one verified account (ada) for the whole class. */
    @Before
    public void startOnce() throws IOException {
        if (server == null) {
            server = new LocalServer(LocalServer.DEFAULT_PORT);
            server.loadSeed();
            server.start();
            ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("ada@mail.example", "secret1")).execute();
            String[] pathParts = new URL(server.lastMailTo("ada@mail.example").split("\n")[2]).getPath().split("/");
            ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).execute();
        }
        screen.server = server;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the app as the launcher does, or by a link, and logs ada in with the e-mail form. */
    private void logIn(Intent start) {
        screen.open(start);
        screen.type("emailField", "ada@mail.example");
        screen.type("passwordField", "secret1");
        screen.click("emailLoginButton");
    }

    private void logInAsBuyer() {
        logIn(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        screen.click("buyerAccountButton");
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    @Test
    public void b1FiltersTheMapSearch() {
        logInAsBuyer();
        assertEquals("1 homes", text("textMapListingsCount"));
        screen.menu("filterSearch");
        screen.click("checkBoxForRent");
        screen.click("checkBoxApartment");
        screen.click("buttonApplyFilter");
        assertEquals("2 homes", text("textMapListingsCount"));

        screen.menu("saveFilter");
        screen.type("editTextLabel", "Rentals");
        screen.click("Okay");
        screen.menu("filterSearch");
        screen.click("checkBoxForSale");
        screen.click("checkBoxApartment");
        screen.click("buttonApplyFilter");
        assertEquals("1 homes", text("textMapListingsCount"));
        screen.menu("loadFilter");
        screen.click("checkBoxFactor");
        screen.click("Load");
        assertEquals("2 homes", text("textMapListingsCount"));
    }
}
