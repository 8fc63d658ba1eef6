package com.veltelix.turnkeycore.Model;

/** The Facebook sign-in body: the access token, its user and its app. */
public class FacebookLoginRequest {
    private final String accessToken;
    private final String userId;
    private final String applicationId;

    public FacebookLoginRequest(String accessToken, String userId, String applicationId) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.applicationId = applicationId;
    }
}
