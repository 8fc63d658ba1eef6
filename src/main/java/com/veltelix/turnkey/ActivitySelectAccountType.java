package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * After login: the user picks the buyer or the seller side. A shared listing id received by the
 * login screen (extra "listingID") is handed on to the chosen side.
 */
public class ActivitySelectAccountType extends AppCompatActivity {

    FirebaseAnalytics analytics;
    String listingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_type);
        analytics = FirebaseAnalytics.getInstance(this);
        listingId = getIntent().getStringExtra("listingID");
        findViewById(R.id.buttonSelectBuyer).setOnClickListener(new BuyerAccountClickListener(this));
        findViewById(R.id.buttonSelectSeller).setOnClickListener(new SellerSelectClickListener(this));
    }
}
