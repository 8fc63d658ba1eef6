// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): logs each event to Logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String ADD_PAYMENT_INFO = "add_payment_info";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String JOIN_GROUP = "join_group";
        public static final String REMOVE_FROM_CART = "remove_from_cart";
        public static final String SELECT_CONTENT = "select_content";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String LOCATION = "location";
        public static final String START_DATE = "start_date";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name and parameters are logged as given, while the library checks event names and
        // parameter limits and drops events that break them.
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, text.toString());
    }
}
