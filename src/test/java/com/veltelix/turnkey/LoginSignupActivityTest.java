/*
 * Tests sign-in as the app starts from its launcher activity. It covers e-mail sign-up with a
 * mailed verification link, e-mail and password login, Google and Facebook login, the
 * forced-update dialog, the help mail, and the terms and privacy texts. Each test starts a fresh
 * app and server. Some tests set system properties for the required API version and the Google and
 * Facebook tokens. Teardown clears all of them and logs out of Facebook so that no test sees
 * another's state.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import com.facebook.login.LoginManager;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login jobs, from the launcher activity as the app starts, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupActivityTest {

    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        screen.server.stop();
        // Clearing a property that was never set does nothing, so every key is cleared after each
        // test.
        System.clearProperty("required_api_version");
        System.clearProperty("google_signin_id_token");
        System.clearProperty("facebook_access_token");
        System.clearProperty("facebook_user_id");
        LoginManager.getInstance().logOut();
    }

    /** The e-mail of the account whose token the app keeps, as the server knows it. */
    private String loggedInEmail() throws IOException {
        return ApiUtils.getAuthed(app).getMyAccount().execute().body().getEmail();
    }

    /**
     * Signs up through the e-mail login call, which mails a verification link as the mail's third
     * line. The path is split on slashes: for /verify/99/nope the parts are "", verify, 99, nope,
     * so indices 2 and 3 are the two values emailVerify takes.
     */
    private void signUpAndVerify(String email, String password) throws IOException {
        ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest(email, password)).execute();
        String[] pathParts = new URL(screen.server.lastMailTo(email).split("\n")[2]).getPath().split("/");
        ApiUtils.getUnauthed().emailVerify(pathParts[2], pathParts[3]).execute();
    }

    @Test
    public void verifiedAccountLogsInWithEmailAndPassword() throws IOException {
        screen.start();
        signUpAndVerify("dana@mail.example", "secret1");

        screen.emailLogin("dana@mail.example", "secret1");

        assertTrue(screen.current() instanceof ActivitySelectAccountType);
        // There is no listing id because the app was launched plainly, not from a listing link.
        assertNull(((ActivitySelectAccountType) screen.current()).listingId);
        assertEquals("dana@mail.example", loggedInEmail());
        assertNull(ShadowDialog.getLatestDialog()); // the app's API version is the one required
    }

    @Test
    public void outdatedAppCanOnlyGoToTheStore() throws IOException {
        // Setting a required version above the app's own makes the start show the update dialog.
        System.setProperty("required_api_version", "2.0.0");
        screen.start();

        screen.back(); // not cancelable
        screen.find("App Needs to Update");
        screen.click("Update");

        // The store link is the first intent handed to the host.
        assertEquals("market://details?id=com.veltelix.turnkey", screen.hostOpened.get(0).getDataString());
    }

    @Test
    public void signUpThenVerifyFromTheMailedLink() throws IOException {
        screen.start();
        screen.emailLogin("erin@mail.example", "secret1");
        // The first verification mail is kept to compare with the one that is resent.
        String mail = screen.server.lastMailTo("erin@mail.example");

        screen.click("resendEmailButton");
        assertEquals("New Verification Link Sent!", ShadowToast.getTextOfLatestToast());
        // The resent mail equals the first, so resending sends the same link again.
        assertEquals(mail, screen.server.lastMailTo("erin@mail.example"));
        assertTrue(screen.current() instanceof LoginSignupActivity);

        // Follows the mailed link, which verifies the account and logs it in.
        screen.mail("erin@mail.example");

        assertTrue(screen.current() instanceof ActivitySelectAccountType);
        assertEquals("erin@mail.example", loggedInEmail());
    }

    @Test
    public void googleLoginThenLoginWithTheLastAccountAtStart() throws IOException {
        screen.start();
        screen.click("googleLoginButton"); // no Google account: cancelled, nothing is sent
        assertTrue(screen.current() instanceof LoginSignupActivity);

        // The property supplies the Google id token; here its value is the e-mail that the server
        // then reports as the account.
        System.setProperty("google_signin_id_token", "gina@mail.example");
        screen.click("googleLoginButton");
        assertTrue(screen.current() instanceof ActivitySelectAccountType);
        assertEquals("gina@mail.example", loggedInEmail());

        // Removing the stored token and relaunching checks that the start logs in again with the
        // last Google account.
        ApiUtils.removeAuthorized(app);
        screen.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        assertTrue(screen.current() instanceof ActivitySelectAccountType);
        assertEquals("gina@mail.example", loggedInEmail());
    }

    @Test
    public void facebookLogin() throws IOException {
        screen.start();
        screen.click("facebookLoginButton");
        // With no Facebook properties set, the login fails with a toast.
        assertEquals("Failed to Login", ShadowToast.getTextOfLatestToast());

        System.setProperty("facebook_access_token", "fb-token-1");
        System.setProperty("facebook_user_id", "1001");
        screen.click("facebookLoginButton");

        assertTrue(screen.current() instanceof ActivitySelectAccountType);
        // A 200 from getMyAccount shows that the app stored a working token; the account's e-mail
        // is not checked here.
        assertEquals(200, ApiUtils.getAuthed(app).getMyAccount().execute().code());
    }

    @Test
    public void forgotPasswordMailsSupportAndTermsAndPrivacyShowTheirTexts() throws IOException {
        screen.start();
        screen.click("forgot_password");
        // The first host intent is the mail to support, with the subject set.
        Intent mail = screen.hostOpened.get(0);
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        assertEquals("Forgot Password", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        screen.click("Terms of Service");
        // Showing the terms hides the main login layout.
        assertEquals(View.GONE, screen.current().findViewById(R.id.mainLoginLayout).getVisibility());
        assertTrue(shownText().startsWith("TurnKey Terms of Service"));

        // Relaunching brings the main layout back so that the privacy link can be tapped.
        screen.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        screen.click("Privacy Policy");
        assertTrue(shownText().startsWith("TurnKey Privacy Policy"));
    }

    private String shownText() {
        View terms = screen.current().findViewById(R.id.layoutTerms);
        return ((TextView) terms.findViewById(R.id.textViewPrivacyPolicy)).getText().toString();
    }

    @Test
    public void malformedEmailAndShortPasswordAreRefusedBeforeAnyRequest() throws IOException {
        screen.start();
        screen.emailLogin("dana.mail.example", "abc");

        TextInputLayout emailLayout = screen.current().findViewById(R.id.emailLayout);
        TextInputLayout passwordLayout = screen.current().findViewById(R.id.passwordLayout);
        // Both errors are set together by the client's checks.
        assertEquals("Invalid email address", emailLayout.getError());
        assertEquals("Password must be at least six characters", passwordLayout.getError());
        // No mail was recorded for the malformed address, so no sign-up reached the server.
        assertNull(screen.server.lastMailTo("dana.mail.example"));

        screen.type("emailField", "dana@mail.example"); // typing clears that field's error only
        assertNull(emailLayout.getError());
        assertEquals("Password must be at least six characters", passwordLayout.getError());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws IOException {
        screen.start();
        signUpAndVerify("dana@mail.example", "secret1");

        screen.emailLogin("dana@mail.example", "secret2");

        assertEquals("Error: Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.current() instanceof LoginSignupActivity);
        // No token was written to the auth preferences after the refused login.
        assertNull(app.getSharedPreferences("auth", 0).getString("token", null));
    }

    @Test
    public void unknownVerificationLinkIsRefused() throws IOException {
        screen.start();
        // A link whose two path values are unknown is refused by the server, and the toast shows
        // the server's message.
        screen.link("https://dwellio.example/verify/99/nope");

        assertEquals("Error: This verification link is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.current() instanceof LoginSignupActivity);
    }
}
