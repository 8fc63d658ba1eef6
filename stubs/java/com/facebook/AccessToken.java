// Stand-in for the Facebook SDK's AccessToken (facebook-core): the token of the signed-in user, made by the
// stand-in login.LoginManager from its settings; AccessTokenTrackers hear of each change.
package com.facebook;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccessToken {
    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }

    private static AccessToken currentAccessToken;
    static final List<AccessTokenTracker> trackers = new ArrayList<>();

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String accessToken, String userId, Date expirationTime) {
        this.token = accessToken;
        this.userId = userId;
        this.expires = expirationTime;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = currentAccessToken;
        currentAccessToken = accessToken;
        for (AccessTokenTracker tracker : new ArrayList<>(trackers)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }

    /** Only Facebook can extend a token, and it is not reachable here: the refresh always fails. */
    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        if (callback != null) {
            callback.OnTokenRefreshFailed(new FacebookException("Facebook cannot be reached to refresh the access token"));
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED userId:" + userId + "}";
    }
}
