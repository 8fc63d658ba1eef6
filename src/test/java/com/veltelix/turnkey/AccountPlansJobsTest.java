/*
 * Drives the account, subscription and payment screens through Screen against one LocalServer that
 * every test in the class shares; the first setup creates it and it is stopped after the last
 * test. Before each test, billing is reset to UNPAID, so a test sees a paid plan only if it calls
 * pay or installs its own Billing. Each address is signed up once per run and afterwards only
 * logged in, on the buyer or seller side. The assertions read view text and the latest toast or
 * dialog message, and some call the API directly to confirm what the server stored.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plans and payment and the account settings, against the local server; billing answers unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class AccountPlansJobsTest {

    /**
     * Static so the seeded server and the accounts on it carry over from one test to the next.
     */
    private static LocalServer server;
    private static final Set<String> signedUp = new HashSet<>();
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        // Seeding happens only once, so later tests inherit what earlier ones stored on the
        // server, such as a saved name or a changed password.
        if (server == null) {
            server = Screen.seededServer();
        }
        // pay and the anonymous Billing classes replace this field, so it is reset here to keep
        // one test's billing from reaching the next.
        server.billing = LocalServer.UNPAID;
        screen.server = server;
        screen.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs the account up once through the app's client, then logs in with the e-mail form on that side. */
    private void logIn(String email, String side) throws IOException {
        // add returns false for an address already in the set, so signUp runs once per address
        // across all tests.
        if (signedUp.add(email)) {
            Screen.signUp(server, email);
        }
        // Every account starts with secret1, and only the password-change test alters it, for its
        // own address.
        screen.emailLogin(email, "secret1");
        screen.click(side + "AccountButton");
        // Only when buttonNext is present, meaning a seller profile form is showing, are name,
        // phone and address filled in and submitted.
        if (side.equals("seller") && hasView("buttonNext")) {
            screen.type("textViewame", "Sam Seller");
            screen.type("editTextPhone", "6025550100");
            screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
            screen.click("buttonNext");
        }
    }

    private boolean hasView(String id) {
        try {
            // find reports a missing view with IllegalArgumentException, which is turned into
            // false here.
            screen.find(id);
            return true;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    private void openDrawerEntry(String entry) {
        // The drawer is opened on every call because clicking a row closes it.
        screen.drawer("drawer_layout");
        screen.click(entry);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    private String dialogMessage() {
        // Reads the standard message view of the most recent dialog only, so an earlier dialog
        // that is still open is not seen.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static JsonObject calendar(int daysFromNow) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, daysFromNow);
        // Gson writes a Calendar as an object of year, month, dayOfMonth, hourOfDay, minute and
        // second fields; an argument of -10 gives a date ten days back.
        return new Gson().toJsonTree(when).getAsJsonObject();
    }

    /** A paid account's plan as its billing would give it: the plan, its credits and two cards on file. */
    private static JsonObject paidPlan(String name) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("planName", name);
        // The plan page shows this 7500 as 75.
        subscription.addProperty("planCost", 7500);
        // It started ten days ago and renews in twenty; the account page test checks the days
        // remaining against that.
        subscription.add("started", calendar(-10));
        subscription.add("renewsAt", calendar(20));
        subscription.addProperty("recur", true);
        JsonObject plan = new JsonObject();
        plan.add("subscription", subscription);
        // The plan page shows premiumListingsClient 3 as usedViews and reportsClient 5 as
        // totalREPORTS.
        plan.add("credits", new JsonParser().parse("{\"premiumListingsClient\": 3, \"reportsClient\": 5, \"providerAdViews\": 10, \"reportsAgent\": 2}"));
        // card_a is listed first and is shown as the card on file (4242) until a test chooses
        // card_b.
        plan.add("cards", new JsonParser().parse("[{\"id\": \"card_a\", \"lastFour\": \"4242\", \"brand\": \"Visa\", \"expMonth\": 12, \"expYear\": 2030},"
                + " {\"id\": \"card_b\", \"lastFour\": \"5555\", \"brand\": \"MasterCard\", \"expMonth\": 6, \"expYear\": 2031}]"));
        return plan;
    }

    /** Paid, by the tests alone: the account has that plan and two cards. */
    private void pay(String email, String name) {
        // The plan is returned only for the given address; every other address gets null from
        // plan.
        server.billing = who -> who.equals(email) ? paidPlan(name) : null;
    }

    @Test
    public void planPageShowsThePaidPlanCancelsRenewalAndMakesAnotherCardTheDefault() throws IOException {
        pay("yara@mail.example", "BuyerSeller-Gold-1");
        logIn("yara@mail.example", "buyer");
        openDrawerEntry("Subscription");
        assertEquals("Gold Account", text("textViewChosenSubPlan"));
        assertEquals("75", text("textViewSubPricePerMonth"));
        assertEquals("4242", text("textViewCardNumber"));
        assertEquals("3", text("usedViews"));
        assertEquals("5", text("totalREPORTS"));
        assertTrue(((CheckBox) screen.find("checkboxAutoRenew")).isChecked());

        screen.click("checkboxAutoRenew");
        assertTrue(screen.find("Cancel Your Subscription?").isShown());
        screen.click("YES");
        assertEquals("Sucessfully Unsubscribed", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) screen.find("checkboxAutoRenew")).isChecked());

        screen.click("Update Payment");
        // Card rows carry their card id as tag, so card_b is picked by tag and not by view id.
        screen.current().getWindow().getDecorView().findViewWithTag("card_b").performClick();
        screen.click("Save Payment Method");
        assertEquals("Default Card Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("5555", text("textViewCardNumber"));
        // Confirms the server, and not only the screen, now reports card_b as the default.
        assertEquals("card_b", ApiUtils.getAuthed(app).getDefaultCard().execute().body().getId());
    }

    @Test
    public void unpaidPlanPageShowsNoPlanAndHasNothingToCancel() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Subscription");
        assertEquals("No Plan", text("textViewChosenSubPlan"));
        assertEquals("N/A", text("textViewSubEndDateShow"));
        assertEquals("No default card", text("textViewCardLabel"));
        screen.menu("action_cancel_subscription");
        assertEquals("You currently do not have an active subscription", dialogMessage());
    }

    @Test
    public void unpaidPlanChoiceAsksForACardBeforeThePurchase() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Subscription");
        screen.click("Change Plan");
        // The trial layout stays hidden here, unlike in trialOnOfferStillNeedsACard, whose billing
        // accepts a trial.
        assertFalse(screen.find("layoutInvestorPlans").getRootView().findViewById(R.id.layoutTrial).isShown());
        screen.click("radioButtonSilver");
        screen.type("spinnerNumberMonths", "12 months");
        // Total and savings texts update from the chosen plan and month count.
        assertEquals("540", text("textViewTotalCost"));
        assertEquals("Savings of $25!", text("textViewSavings"));
        screen.click("Buy This Plan");
        // With no card on file the purchase stops at a dialog asking for one, and Add Card opens
        // the new-payment form.
        screen.click("Complete Purchase");
        assertEquals("Please Enter in a new Payment Method", dialogMessage());
        screen.click("Add Card");
        assertTrue(screen.find("checkBoxNewPayment").isShown());
    }

    @Test
    public void paidPurchaseWithACardOnFileReloadsTheNewPlan() throws IOException {
        // A one-element array lets the anonymous Billing record the purchase; null means nothing
        // has been bought yet.
        String[] bought = {null};
        server.billing = new LocalServer.Billing() {
            @Override
            public JsonObject plan(String email) {
                // Until a purchase, the account has the two cards but no subscription. After it,
                // plan returns the full plan under the bought name.
                JsonObject cards = paidPlan("none");
                cards.remove("subscription");
                return bought[0] == null ? cards : paidPlan(bought[0]);
            }

            @Override
            public boolean subscribe(String email, String plan) {
                bought[0] = plan;
                return true;
            }
        };
        logIn("pia@mail.example", "buyer");
        openDrawerEntry("Subscription");
        assertEquals("No Plan", text("textViewChosenSubPlan"));
        screen.click("Change Plan");
        screen.click("radioButtonBronze");
        screen.type("spinnerNumberMonths", "3 months");
        // Changing the months to 3 sets the Bronze total to 70.
        assertEquals("70", text("textViewTotalCost"));
        screen.click("Complete Purchase");
        // Bronze over three months reaches billing as BuyerSeller-Bronze-3, the same name pattern
        // as Gold-1 in the first test.
        assertEquals("BuyerSeller-Bronze-3", bought[0]);
        // The page reloads from billing after the purchase and now shows the plan that was bought.
        assertEquals("Bronze Account", text("textViewChosenSubPlan"));
    }

    @Test
    public void trialOnOfferStillNeedsACard() throws IOException {
        // plan always returns null and trial accepts only BuyerSeller-Gold-T-1, so a trial is on
        // offer but the account has no card.
        server.billing = new LocalServer.Billing() {
            @Override
            public JsonObject plan(String email) {
                return null;
            }

            @Override
            public boolean trial(String email, String plan) {
                return plan.equals("BuyerSeller-Gold-T-1");
            }
        };
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Subscription");
        screen.click("Change Plan");
        screen.click("Start Free Trial");
        // Starting the trial without a card brings up a No Valid Credit Card prompt, whose ADD
        // opens the new-card form.
        assertTrue(screen.find("No Valid Credit Card").isShown());
        screen.click("ADD");
        assertTrue(screen.find("checkBoxNewPayment").isShown());
    }

    @Test
    public void newCardIsRefusedByTheUnpaidPaymentService() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Subscription");
        screen.click("Update Payment");
        screen.click("Add a new card");
        screen.type("Card number", "4242424242424242");
        screen.type("MM/YY", "12/30");
        screen.type("CVC", "123");
        screen.type("editTextCardName", "Una Buyer");
        screen.click("Save Payment Method");
        assertEquals("Payments are not available: the card was not sent to Stripe.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiUtils.getAuthed(app).getPaymentMethods().execute().body().size());
    }

    @Test
    public void cardFormRules() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Subscription");
        screen.click("Update Payment");
        screen.click("Save Payment Method");
        assertEquals("Please select a default card and try again.", dialogMessage());
        screen.click("OKAY");
        screen.click("Add a new card");
        screen.type("Card number", "4242424242424241");
        screen.type("MM/YY", "12/30");
        screen.type("CVC", "123");
        screen.click("Save Payment Method");
        assertEquals("Please check what you've entered and try again.", dialogMessage());
    }

    @Test
    public void accountPageShowsEmailPlanBadgeAndMarketingToggle() throws IOException {
        pay("gia@mail.example", "gold"); // the account page names the seller plans: gold, silver, bronze
        logIn("gia@mail.example", "buyer");
        openDrawerEntry("Account");
        assertEquals("gia@mail.example", text("textViewUserEmail"));
        assertEquals("Gold Account", text("textViewAccountType"));
        // renewsAt lies twenty days ahead, and the match accepts either 19 or 20 days.
        assertTrue(text("textViewDaysRemaining").matches("(19|20) Days Remaining"));
        assertTrue(screen.find("Home Alerts").isShown());
        // Each click on the row toggles the radio button, first to checked and then back to
        // unchecked.
        screen.click("Marketing Notifications");
        assertTrue(((RadioButton) screen.find("radioButtonMarketingNotifications")).isChecked());
        screen.click("Marketing Notifications");
        assertFalse(((RadioButton) screen.find("radioButtonMarketingNotifications")).isChecked());
    }

    @Test
    public void sellerHelpAndSettings() throws IOException {
        logIn("sam@mail.example", "seller");
        openDrawerEntry("Help");
        assertTrue(screen.find("buttonSellerHelpSupport").isShown());
        openDrawerEntry("Settings");
        assertEquals("sam@mail.example", text("textViewUserEmail"));
        assertEquals("No Plan", text("textViewAccountType"));
        assertFalse(screen.find("layoutMainList").findViewById(R.id.layoutHomeAlerts).isShown());
    }

    @Test
    public void editNameAndPhoneSavesTheBuyerInfo() throws IOException {
        logIn("tess@mail.example", "buyer");
        openDrawerEntry("Account");
        // Two clicks on Account Info are needed before the name field can be typed into.
        screen.click("Account Info");
        screen.click("Account Info");
        screen.type("textViewame", "Tess Buyer");
        screen.type("editTextPhone", "6025550123");
        screen.click("buttonNext");
        // Reading back through the API confirms that the server stored both the name and the
        // phone.
        assertEquals("Tess Buyer", ApiUtils.getAuthed(app).getMyBuyerInfo().execute().body().getName());
        assertEquals("6025550123", ApiUtils.getAuthed(app).getMyBuyerInfo().execute().body().getPhone());
        // Going back and reopening Account shows the saved name.
        screen.back();
        openDrawerEntry("Account");
        assertEquals("Tess Buyer", text("textViewUserName"));
    }

    @Test
    public void nameAndPhoneAreRequired() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Account");
        screen.click("Account Info");
        screen.click("Account Info");
        screen.type("textViewame", "");
        screen.click("buttonNext");
        assertEquals("Please provide us with your name so that we can best serve your needs.", dialogMessage());
        screen.click("OKAY");
        screen.type("textViewame", "Una Buyer");
        screen.type("editTextPhone", "");
        screen.click("buttonNext");
        assertEquals("Please provide us with your phone so that we can best serve your needs.", dialogMessage());
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() throws IOException {
        logIn("pat@mail.example", "buyer");
        openDrawerEntry("Account");
        screen.click("Change Password");
        screen.type("editTextCurrentPassword", "secret1");
        screen.type("editTextPassword", "secret2");
        screen.type("editTextRetypePassword", "secret2");
        screen.click("Save Password");
        assertEquals("Success.", dialogMessage());
        // A fresh unauthenticated login with secret2 must now succeed.
        assertEquals("login", ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("pat@mail.example", "secret2")).execute().body().getAuthresult());
    }

    @Test
    public void passwordRules() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Account");
        screen.click("Change Password");
        screen.type("editTextCurrentPassword", "secret1");
        screen.type("editTextPassword", "secret2");
        screen.type("editTextRetypePassword", "secret3");
        screen.click("Save Password");
        assertEquals("Passwords do not match. Please retype passwords.", dialogMessage());
        screen.click("Okay");
        // On the second try the new password still holds secret2, so the two fields match, but the
        // current password is wrong; the dialog shows the server's 403 after "Fail: ".
        screen.type("editTextCurrentPassword", "wrong");
        screen.type("editTextRetypePassword", "secret2");
        screen.click("Save Password");
        assertTrue(dialogMessage().startsWith("Fail: ") && dialogMessage().contains("code=403"));
    }

    @Test
    public void termsPrivacyLicencesAndVersion() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Account");
        // Each document opens on a details screen, and two backs return to the account page before
        // the next one is opened.
        assertEquals("1.0", text("textViewAppVersion"));
        screen.click("Terms of Service");
        assertTrue(((TextView) screen.find("layoutDetailsAdvanced").findViewById(R.id.textViewPrivacyPolicy)).getText().toString().startsWith("TurnKey Terms of Service"));
        screen.back();
        screen.back();
        screen.click("Privacy Policy");
        assertTrue(((TextView) screen.find("layoutDetailsAdvanced").findViewById(R.id.textViewPrivacyPolicy)).getText().toString().startsWith("TurnKey Privacy Policy"));
        screen.back();
        screen.back();
        screen.click("Open-source Licenses");
        assertTrue(screen.find("AboutLibraries").isShown());
    }

    @Test
    public void rateTheAppThenReferAFriendByMail() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Account");
        screen.click("Help & Feedback");
        ((SeekBar) screen.find("seekbarRating")).setProgress(4);
        // Progress 4 makes the love smiley the rating image's background.
        assertEquals(R.drawable.rating_smiley_love, shadowOf(screen.find("imageViewRating").getBackground()).getCreatedFromResId());
        screen.click("Share Us");
        screen.type("editTextSendTo", "friend@mail.example");
        screen.click("Send by E-mail");
        // hostOpened collects the intents the host started; the last one is a chooser that wraps
        // the mail intent in EXTRA_INTENT.
        Intent chooser = screen.hostOpened.get(screen.hostOpened.size() - 1);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("friend@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        screen.click("Send as Text Message");
        Intent text = screen.hostOpened.get(screen.hostOpened.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Come check out homes on TurnKey"));
    }

    @Test
    public void logOutReturnsToTheLoginScreenWithTheTokenCleared() throws IOException {
        logIn("una@mail.example", "buyer");
        openDrawerEntry("Account");
        screen.click("Log Out");
        assertEquals("Do you want to log out?", dialogMessage());
        // button1 is the dialog's positive button.
        screen.click("button1");
        assertTrue(screen.current() instanceof LoginSignupActivity);
        assertTrue(screen.find("emailLoginButton").isShown());
        // Logout cleared the stored token, so an authorized call now gets 401.
        assertEquals(401, ApiUtils.getAuthed(app).getMyBuyerInfo().execute().code());
    }
}
