package com.veltelix.turnkeycore.Model;

/** The sign-in reply: "verify" or "login" (with a token), or a message. */
public class AuthResult {
    private String authresult;
    private String message;
    private String token;

    public String getAuthresult() {
        return authresult;
    }

    public String getMessage() {
        return message;
    }

    /** The session token of a "login" reply. */
    public String getToken() {
        return token;
    }
}
