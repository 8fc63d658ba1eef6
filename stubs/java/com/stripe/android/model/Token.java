// Stand-in for stripe-android's Token. The stand-in Stripe makes none (it answers unpaid).
package com.stripe.android.model;

public final class Token {
    private final String id;

    private Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
