package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The seller's home and listings (S1, S2, S7-S12) against the local server, as the README's start runs them. */
@RunWith(RobolectricTestRunner.class)
public class SellerListingsJobsTest {

    private static final String HOME = "16 Palo Verde Ct, Mesquite Hollow, AZ 85299";

    private final Screen screen = new Screen();

    @After
    public void stop() {
        screen.server.stop();
    }

    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    /** Signs up and verifies by the mailed link, then opens the seller side: its details form (S1). */
    private void newSeller() throws Exception {
        screen.start();
        screen.type("emailField", "sam@mail.example");
        screen.type("passwordField", "secret1");
        screen.click("emailLoginButton");
        screen.mail("sam@mail.example");
        screen.click("sellerAccountButton");
    }

    /** A new seller who gave the details form for HOME (S1). */
    private void seller() throws Exception {
        newSeller();
        screen.type("textViewame", "Sam Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", HOME);
        screen.click("buttonNext");
    }

    @Test
    public void s1NewSellerGivesDetailsAndGetsTheGuidedSteps() throws Exception {
        seller();
        assertTrue(shown() instanceof SellerGuidedStepsFragment);
        assertEquals("Sell a Home", ((ActivitySeller) screen.current()).getSupportActionBar().getTitle());
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgress.getAddress());
    }

    @Test
    public void s1DetailsFormAsksForEachMissingFieldAndAnAddressItFinds() throws Exception {
        newSeller();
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
        assertTrue(shown() instanceof SellerDetailsFragment);
    }

    @Test
    public void s2ChoosingTheHomeOpensItsGuidedSteps() throws Exception {
        seller();
        screen.drawer("drawer_layout");
        screen.click("Home");
        screen.click("buttonMapGuidedSteps");
        assertEquals(HOME, text("listing_address"));
        screen.click(HOME);
        Fragment steps = shown().getChildFragmentManager().findFragmentById(R.id.guidedStepsOverallLayout);
        assertTrue(steps instanceof SellerGuidedStepsFragment);
        assertTrue(steps.getView().isShown());
        assertEquals(HOME, ((ActivitySeller) screen.current()).sellerProgress.getAddress());
    }

    private static String shownDialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }
}
