package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shown after every login: the user picks the buyer or the seller side. A "listingID" extra from a
 * shared listing link is handed on to the side picked; without it listingId stays null.
 */
public class ActivitySelectAccountType extends AppCompatActivity {

    FirebaseAnalytics analytics;
    String listingId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_type);

        analytics = FirebaseAnalytics.getInstance(this);
        listingId = getIntent().getStringExtra("listingID");

        findViewById(R.id.buyerAccountButton).setOnClickListener(new BuyerAccountClickListener(this));
        findViewById(R.id.sellerAccountButton).setOnClickListener(new SellerSelectClickListener(this));
    }
}
