// Stand-in for the Facebook SDK's LoginManager (facebook-login). Facebook's login screen is not here: a
// login signs in the identity that the system properties facebook_access_token and facebook_user_id give
// (a token valid for 60 days) and reports success to the registered callback, or reports a cancel when
// they are not both set. While a current token is valid, a new login has nothing to ask and reports nothing.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && new Date().before(current.getExpires())) {
            return;
        }
        String token = System.getProperty("facebook_access_token");
        String userId = System.getProperty("facebook_user_id");
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        AccessToken accessToken = new AccessToken(token, userId, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken, new HashSet<>(permissions), Collections.<String>emptySet()));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
