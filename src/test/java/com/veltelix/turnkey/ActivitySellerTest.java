/*
 * Drives the app under Robolectric as a new seller: an e-mail login and the seller side, then the
 * details form, then each drawer entry in turn, checking which fragment fills the main frame. It
 * ends by confirming the log-out dialog and checking that the login screen is in front. Each test
 * instance has its own Screen, and that Screen's server is stopped after the test.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new seller's start against the local server: the details form, then every drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySellerTest {

    /**
     * JUnit builds a new instance for each test method, so this Screen and its state never carry
     * over from one test to the next.
     */
    private final Screen screen = new Screen();

    /**
     * Runs after each test, pass or fail, and stops the server held by this test's Screen.
     */
    @After
    public void stop() {
        screen.server.stop();
    }

    /**
     * The fragment now in frame_container_1 of the activity in front; every drawer entry below is
     * expected to replace it.
     */
    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    @Test
    public void newSellerGivesDetailsThenEachDrawerEntryOpensItsScreen() throws Exception {
        screen.start();
        screen.emailLogin("sam@mail.example", "secret1");
        screen.mail("sam@mail.example");
        screen.click("sellerAccountButton");
        assertTrue(shown() instanceof SellerDetailsFragment);

        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("buttonNext");
        assertTrue(shown() instanceof SellerGuidedStepsFragment);

        // Pairs of drawer label and the exact fragment class that label must show. The loop opens
        // the drawer again before each click, so the order of the pairs does not matter.
        Object[][] entries = {{"My Listings", MyListingsFragment.class}, {"My Offers", MyOffersFragment.class},
                {"My Team", MyTeamFragment.class}, {"Hubs", HubSelectFragment.class}, {"Messages", MessageCenterFragment.class},
                {"Agent Search", AgentSearchFragment.class}, {"Service Providers", ServiceProviderSearchFragment.class},
                {"Documents", SellerDocumentManagerFragment.class}, {"Rent vs. Sell", RentVsSellFragment.class},
                {"Price Estimate", PriceEstimateFragment.class}, {"Refinance", RefinanceCalculatorFragment.class},
                {"Help", SellerHelpFragment.class}, {"Settings", AccountFragment.class}, {"Agenda", AgendaCalendarFragment.class},
                {"Home", FragmentBuyerSearch.class}};
        for (Object[] entry : entries) {
            screen.drawer("drawer_layout");
            screen.click((String) entry[0]);
            assertEquals(entry[1], shown().getClass());
            // The class match alone would pass for a fragment that is attached but hidden, so its
            // view must also be showing.
            assertTrue(shown().getView().isShown());
        }

        screen.drawer("drawer_layout");
        screen.click("Log Out");
        // The latest dialog is taken to be the log-out prompt, and its positive button accepts it.
        AlertDialog logOut = (AlertDialog) ShadowDialog.getLatestDialog();
        logOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        assertTrue(screen.current() instanceof LoginSignupActivity);
    }
}
