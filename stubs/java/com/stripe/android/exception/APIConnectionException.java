// Stand-in for stripe-android's APIConnectionException: Stripe could not be reached.
package com.stripe.android.exception;

public class APIConnectionException extends StripeException {
    public APIConnectionException(String message) {
        super(message);
    }
}
