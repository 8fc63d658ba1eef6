package com.veltelix.turnkey;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.FacebookLoginRequest;

import java.util.Arrays;
import java.util.Date;

/**
 * Chooses between handing on the token callback and posting a server login, based on the token's expiry.
 */
final class FacebookLoginCallback
implements com.facebook.GraphRequest.GraphJSONObjectCallback {
    private final LoginSignupActivity loginActivity;
    private final com.facebook.AccessToken loginConfig;
    @Override
    public void onCompleted(org.json.JSONObject object, com.facebook.GraphResponse response) {
        com.facebook.AccessToken request = this.loginConfig;
        Date now = new Date();
        Date expires = request.getExpires();
        // Once the current time is past the expiry, no server login is sent here.
        if (now.after(expires)) {
            com.facebook.AccessToken.refreshCurrentAccessTokenAsync(loginActivity.facebookTokenCallback);
        } else {
            com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(loginActivity, Arrays.asList("public_profile"));
            // The server login reuses the same request fields. Its response goes to the login
            // activity.
            FacebookLoginRequest body = new FacebookLoginRequest(request.getUserId(), request.getToken(), request.getExpires());
            ApiUtils.getUnauthed().facebookLogin(body).enqueue(loginActivity);
        }
    }
    FacebookLoginCallback(LoginSignupActivity loginActivity, com.facebook.AccessToken loginConfig) {
        this.loginActivity = loginActivity;
        this.loginConfig = loginConfig;
    }
}
