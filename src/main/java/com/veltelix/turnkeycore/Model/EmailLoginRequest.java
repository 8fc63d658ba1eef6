/*
 * Pairs an email and a password, fixed once by the constructor, with no getters.
 */
package com.veltelix.turnkeycore.Model;

/** The e-mail sign-in body. */
public class EmailLoginRequest {
    private final String email;
    private final String password;

    public EmailLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
