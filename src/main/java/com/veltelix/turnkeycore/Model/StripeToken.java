package com.veltelix.turnkeycore.Model;

/** The body that hands a card token to the server. */
public class StripeToken {
    private final String token;

    public StripeToken(String token) {
        this.token = token;
    }
}
