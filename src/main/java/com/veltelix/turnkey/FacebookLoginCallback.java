package com.veltelix.turnkey;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.FacebookLoginRequest;

import java.util.Arrays;
import java.util.Date;

/**
 * Chooses between handing on the token callback and posting a server login, based on request.a.
 */
final class FacebookLoginCallback
implements com.facebook.i.c {
    private final LoginSignupActivity loginActivity;
    private final com.facebook.a_2 loginConfig;
    @Override
    public void a() {
        LoginSignupActivity login = loginActivity;
        com.facebook.a_2 request = this.loginConfig;
        Date now = new Date();
        Date expires = request.a;
        // Once the current time is past request.a, no server login is sent here.
        if (now.after(expires)) {
            com.facebook.a_2.a(login.facebookTokenCallback);
        } else {
            com.facebook.login.j.a().a(LoginSignupActivity.getLoginActivity(loginActivity), Arrays.asList("public_profile"));
            // The server login reuses the same request fields. Its response goes to the activity
            // returned by getLoginActivity.
            FacebookLoginRequest body = new FacebookLoginRequest(request.h_2, request.d, request.a);
            ApiUtils.getUnauthed().facebookLogin(body).enqueue(LoginSignupActivity.getLoginActivity(loginActivity));
        }
    }
    FacebookLoginCallback(LoginSignupActivity loginActivity, com.facebook.a_2 loginConfig) {
        this.loginActivity = loginActivity;
        this.loginConfig = loginConfig;
    }
}
