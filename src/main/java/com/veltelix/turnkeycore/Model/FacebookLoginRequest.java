package com.veltelix.turnkeycore.Model;

import java.util.Date;

/** The Facebook sign-in body: the user, the access token and when it expires. */
public class FacebookLoginRequest {
    private final String userId;
    private final String accessToken;
    private final Date expires;

    public FacebookLoginRequest(String userId, String accessToken, Date expires) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.expires = expires;
    }
}
