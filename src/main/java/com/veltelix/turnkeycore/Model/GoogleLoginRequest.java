package com.veltelix.turnkeycore.Model;

/** The Google sign-in body: the ID token. */
public class GoogleLoginRequest {
    private final String idToken;

    public GoogleLoginRequest(String idToken) {
        this.idToken = idToken;
    }
}
