/*
 * Card that shows one listing's facts (address, price, beds, baths, size, lot, years, days listed,
 * description) along with contact and claim controls. The constructor inflates the layout, wires
 * the title, contact-seller and claim listeners, and then asks the API for the listing's
 * participants. That callback either installs a participant dialer on the call icon or, when the
 * answer is unsuccessful, null or empty, falls back to requesting the brokerage. Listing data
 * arrives later through setListing, whose loader calls onSharedListingLoaded and onListingLoaded,
 * and both of these write the same text views. The listener classes in this package read context,
 * activity, listingId, actions and titleView directly.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelix.turnkey.ActionCallback;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.Brokerage;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.Participant;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeInfoCard extends CardView implements ListingLoader.ListingCallback, ListingLoader.SharedListingCallback {

    /**
     * Run by ContactSellerListener when the contact-seller row is tapped.
     */
    final ActionCallback actions;
    /**
     * Kept separately from getContext(). The call listeners use it for the active check, the
     * permission check and startActivity.
     */
    Context context;
    Activity activity;
    TextView titleView;
    private boolean expandable = true;
    private LinearLayout expandContent;
    private TextView bedsView;
    private TextView bathsView;
    private TextView squareFeetView;
    private TextView daysListedView;
    private TextView lotSizeView;
    private TextView yearBuiltView;
    private TextView yearRemodeledView;
    private TextView priceView;
    private Button makeOfferButton;
    private TextView descriptionView;

    private ImageView calendarIcon;
    private ImageView messageIcon;
    private ImageView callIcon;
    private TextView claimPropertyView;

    long listingId;

    public HomeInfoCard(Context context, Activity activity, ActionCallback actions, long listingId) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.listingId = listingId;
        this.actions = actions;
        inflate(getContext(), R.layout.basic_home_info_card_layout, this);
        titleView = (TextView) findViewById(R.id.card_title);
        expandContent = (LinearLayout) findViewById(R.id.expand_content_container);
        bedsView = (TextView) findViewById(R.id.numberBeds);
        bathsView = (TextView) findViewById(R.id.numberBaths);
        squareFeetView = (TextView) findViewById(R.id.numberSquareFeet);
        daysListedView = (TextView) findViewById(R.id.numberDaysListed);
        lotSizeView = (TextView) findViewById(R.id.lotSize);
        yearBuiltView = (TextView) findViewById(R.id.yearBuilt);
        yearRemodeledView = (TextView) findViewById(R.id.yearRemodeled);
        priceView = (TextView) findViewById(R.id.textViewPrice);
        makeOfferButton = (Button) findViewById(R.id.buttonMakeOffer);
        descriptionView = (TextView) findViewById(R.id.homeDescription);

        calendarIcon = (ImageView) findViewById(R.id.calendarOwnerIcon);
        messageIcon = (ImageView) findViewById(R.id.messageOwnerIcon);
        callIcon = (ImageView) findViewById(R.id.callOwnerIcon);

        LinearLayout persistentLayout = (LinearLayout) findViewById(R.id.layoutContactSeller);
        claimPropertyView = (TextView) findViewById(R.id.layoutClaimProperty);

        persistentLayout.setOnClickListener(new ContactSellerListener(this));
        titleView.setOnLongClickListener(new CopyLongClickListener(this));
        claimPropertyView.setOnClickListener(new ClaimClickListener(this));

        // Java runs field initializers such as participantsCallback before the constructor body,
        // so the callback passed here is already assigned even though it is declared further down.
        ApiUtils.getAuthed(this.context).getParticipantsFromListing(this.listingId).enqueue(participantsCallback);
    }

    private Callback<ArrayList<Entity<Participant>>> participantsCallback = new Callback<ArrayList<Entity<Participant>>>() {
        @Override
        public final void onResponse(Call<ArrayList<Entity<Participant>>> call, Response<ArrayList<Entity<Participant>>> response) {
            // An unsuccessful status, a null body or an empty list switches to the brokerage
            // request, so the call icon gets a brokerage dialer instead. CallParticipantListener
            // relies on this check when it reads element 0.
            if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                ApiUtils.getAuthed(context).getBrokerageFromListing(listingId).enqueue(brokerageCallback);
                return;
            }
            callIcon.setOnClickListener(new CallParticipantListener(HomeInfoCard.this, response));
        }

        @Override
        public final void onFailure(Call<ArrayList<Entity<Participant>>> call, Throwable t) {
            // A network failure is only logged. No brokerage fallback is tried, and the call icon
            // keeps whatever listener it had.
            Log.e("FClaimListing", t.toString());
        }
    };

    private Callback<Brokerage> brokerageCallback = new Callback<Brokerage>() {
        @Override
        public final void onResponse(Call<Brokerage> call, Response<Brokerage> response) {
            // Without a successful response and a body, the call icon is left unchanged, so a tap
            // does nothing unless a listener was set elsewhere.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            callIcon.setOnClickListener(new CallBrokerageListener(HomeInfoCard.this, response));
        }

        @Override
        public final void onFailure(Call<Brokerage> call, Throwable t) {
            Log.e("FClaimListing", t.toString());
        }
    };

    Callback<Void> claimCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            // Only a successful status shows a toast. An error status shows nothing, and a network
            // failure is only logged.
            if (response.isSuccessful()) {
                Toast.makeText(context, "Property Claimed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            Log.e("FClaimListing", t.toString());
        }
    };

    static void dismissDialog(DialogInterface di) {
        di.dismiss();
    }

    public final void setListing(ListingLoader listing) {
        // Both loaders are asked, the shared listing first. If both respond, the callback that
        // runs last leaves its values in the shared views.
        listing.getSharedListing(this.getContext(), (ListingLoader.SharedListingCallback) this);
        listing.getListing2(this.getContext(), (ListingLoader.ListingCallback) this);
    }

    @Override
    public final void onSharedListingLoaded(SharedListingInterface sharedListing) {
        // A null shared listing leaves the title, price and counts unchanged, and the days-listed
        // check below skips it too.
        if (sharedListing != null) {
            // Every occurrence of ", USA" is cut from the address before it becomes the title,
            // which is also the text the long press copies.
            titleView.setText(sharedListing.getAddress().replace(", USA", ""));
            DecimalFormat formatter = new DecimalFormat("###,###");

            // With the "###,###" pattern, a price of 350000 shows as $350,000, and any fraction is
            // rounded off.
            priceView.setText("$" + formatter.format(sharedListing.getPrice()));
            bedsView.setText(Double.toString(sharedListing.getBed()));
            bathsView.setText(Double.toString(sharedListing.getBath()));
            squareFeetView.setText(Double.toString(sharedListing.getSqft()));
        }

        long todayMillis = Calendar.getInstance().getTimeInMillis();
        if (sharedListing != null && sharedListing.getDateListed() != null) {
            long dateBeginMillis = sharedListing.getDateListed().getTime();
            long diff = todayMillis - dateBeginMillis;
            // Whole days since listing, truncated. A day is 24*60*60*1000 = 86,400,000 ms, so a
            // listing 36 hours old shows 1.
            int daysBetween = (int) (diff / (24 * 60 * 60 * 1000));
            daysListedView.setText(String.format(Locale.getDefault(), "%d", daysBetween));
        }
    }

    @Override
    public final void onListingLoaded(Listing listing) {
        // Unlike the shared-listing path there is no null check here, so listing and
        // listing.getDetails() must be non-null.
        titleView.setText(listing.getAddress().replace(", USA", ""));
        DecimalFormat formatter = new DecimalFormat("###,###");
        // The "####" pattern has no grouping, so the year 1998 prints as 1998 rather than 1,998.
        DecimalFormat nonCommaFormatter = new DecimalFormat("####");

        priceView.setText("$" + formatter.format(listing.getPrice()));
        bedsView.setText(Double.toString(listing.getBed()));
        bathsView.setText(Double.toString(listing.getBath()));
        squareFeetView.setText(Double.toString(listing.getSqft()));

        // Lot size and both years are written only when positive; otherwise those views keep their
        // earlier or layout text. A lot size of 5000 shows as "5000.0 ft".
        if (listing.getLotSize() > 0) {
            String lotSize = Double.toString(listing.getLotSize()) + " ft";
            lotSizeView.setText(lotSize);
        }
        if (listing.getYearBuilt() > 0) {
            yearBuiltView.setText(nonCommaFormatter.format(listing.getYearBuilt()));
        }
        if (listing.getDetails().getYearUpdated() > 0) {
            yearRemodeledView.setText(nonCommaFormatter.format(listing.getDetails().getYearUpdated()));
        }
        if (listing.getDateListed() != null) {
            long todayMillis = Calendar.getInstance().getTimeInMillis();
            long dateBeginMillis = listing.getDateListed().getTime();
            long diff = todayMillis - dateBeginMillis;
            int daysBetween = (int) (diff / (24 * 60 * 60 * 1000));
            daysListedView.setText(String.format(Locale.getDefault(), "%d", daysBetween));
        }

        descriptionView.setText(listing.getDescription());
    }

    /**
     * These getters let the hosting screen attach its own handlers. For the call icon, the
     * participant or brokerage callback later replaces any listener set this way.
     */
    public final Button getMakeOfferButton() {
        return makeOfferButton;
    }

    public final ImageView getContactCalendar() {
        return calendarIcon;
    }

    public final ImageView getContactMessage() {
        return messageIcon;
    }

    public final ImageView getContactCall() {
        return callIcon;
    }
}
