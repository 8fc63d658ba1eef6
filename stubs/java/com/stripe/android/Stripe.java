// Stand-in for stripe-android's Stripe (billing, not rebuilt): it answers unpaid. Creating a token never
// succeeds: the callback's onError gets an APIConnectionException, on the main thread after the call returns.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.model.Card;

public class Stripe {
    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(Card card, TokenCallback callback) {
        if (card == null) {
            throw new RuntimeException("Required Parameter: 'card' is required to create a token");
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new APIConnectionException("Payments are not available: the card was not sent to Stripe.")));
    }
}
