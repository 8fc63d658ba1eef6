// Stand-in for stripe-android's StripeException.
package com.stripe.android.exception;

public abstract class StripeException extends Exception {
    public StripeException(String message) {
        super(message);
    }
}
