package com.veltelix.turnkey;

import com.veltelix.turnkeycore.Model.AuthResult;

/**
 * The credentials that a successful login hands to ApiUtils.createAuthorized: the token the
 * server issued, which every authorized call then sends.
 */
public final class AuthData {

    private final String token;

    public AuthData(AuthResult authResult) {
        this.token = authResult.getToken();
    }

    public String getToken() {
        return token;
    }
}
