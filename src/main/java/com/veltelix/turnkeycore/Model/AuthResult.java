package com.veltelix.turnkeycore.Model;

public class AuthResult {
    private String authresult;
    private String message;

    public String getAuthresult() {
        return authresult;
    }

    public String getMessage() {
        return message;
    }
}
