/*
 * Lets the buyer choose a walkthrough date for a listing and mark the walkthrough done.
 * onCreateView takes buyerInfo from ActivityBuyer and requests the listing named by the listingId
 * argument; the calendar icon gets its click listener only when that request succeeds. The chosen
 * date comes back through onActivityResult, which fills the date field and posts the returned
 * agenda item. Okay calls completeWalkthrough, which records the walkthrough in both the buyer
 * info and the activity's progress data before advancing.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Displays walkthrough details and allows buyer to schedule visits to houses. */
public class BuyerWalkthroughFragment extends BaseFragment{

    private BuyerInfo buyerInfo = new BuyerInfo();
    /**
     * Stays 0 when the arguments are missing, because the exception is logged rather than
     * rethrown.
     */
    private long listingId = 0;

    /**
     * Set by ListingCallback; null until the listing loads.
     */
    Entity<Listing> listing;
    /**
     * Filled from the dialog's result in onActivityResult.
     */
    EditText walkthroughDate;

    private ImageView calendarIcon;

    public BuyerWalkthroughFragment(){

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyer_walkthrough, container, false);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Pull buyer info from activity
        buyerInfo = ((ActivityBuyer)getHostActivity()).buyerInfo;

        // Retrieve listingId from the arguments
        try{
            // If this fails, the listing is never requested, so the calendar icon never gets a
            // listener.
            listingId = getArguments().getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getListing(listingId).enqueue(listingCallback);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        //Assign local variables
        walkthroughDate = (EditText) view.findViewById(R.id.editTextWalthroughDate);
        calendarIcon = (ImageView) view.findViewById(R.id.imageViewCalendar);
        TextView okayButton = (TextView) view.findViewById(R.id.textViewOkay);

        //Assign button click listener
        okayButton.setOnClickListener(new CompleteWalkthroughClickListener(this));


        //Return view at the end
        return view;
    }


    // CALLBACKS
    private final ListingCallback listingCallback = new ListingCallback();

    /**
     * WalkthroughClickListener receives this callback object, and its fragment field gives access
     * to the outer fragment.
     */
    final class ListingCallback implements Callback<Entity<Listing>> {
        final BuyerWalkthroughFragment fragment = BuyerWalkthroughFragment.this;

        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
            if(response.isSuccessful() && response.body() != null){
                listing = response.body();
                // Because the listener is attached only here, taps on the calendar before the
                // listing arrives do nothing.
                calendarIcon.setOnClickListener(new WalkthroughClickListener(this));
            }
        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    }

    private Callback<Entity<AgendaItem>> agendaCallback = new Callback<Entity<AgendaItem>>() {
        @Override
        public void onResponse(Call<Entity<AgendaItem>> call, Response<Entity<AgendaItem>> response) {
            if(response.isSuccessful()){
                Entity<AgendaItem> agendaEntity = response.body();
            }
        }

        @Override
        public void onFailure(Call<Entity<AgendaItem>> call, Throwable t) {
            Log.e("FPostAgenda", t.toString());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code WalkthroughClickListener gives the dialog: its date fills the
        // field and its AgendaItem is posted to the buyer's agenda.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            walkthroughDate.setText(data.getStringExtra("Veltelix.Date"));
            AgendaItem item = (AgendaItem) data.getSerializableExtra("AgendaItem");
            // The item is posted as returned; agendaCallback only logs failures.
            ApiUtils.getAuthed(getHostActivity()).postBuyerAgendaItem(item).enqueue(agendaCallback);
        }
    }

    // ACTIONS

    final void completeWalkthrough(){
        // The events object is changed, set back on buyerInfo, and the whole buyer info is then
        // saved through the activity.
        BuyerEvents events = buyerInfo.getEvents();
        events.setEventWalkthrough(true);
        // The host must be both ActivityBuyer and TurnKeyScreen. The timestamp is in seconds
        // since the epoch.
        AnalyticsEvents.unlockAchievement((System.currentTimeMillis()/1000),
                ((ActivityBuyer)getHostActivity()).account.getId(), 7, "BUYER",
                ((TurnKeyScreen)getHostActivity()).getAnalytics());
        buyerInfo.setEvents(events);

        ((ActivityBuyer)getHostActivity()).saveBuyerInfo(buyerInfo);
        // The same flag is set on the activity's progressData, so both records agree before
        // advancing.
        BuyerProgressData progressData = ((ActivityBuyer)getHostActivity()).progressData;
        progressData.setEventWalkthrough(true);
        ((ActivityBuyer)getHostActivity()).progressData = progressData;

        // advance comes from BaseFragment and runs last, after both records are updated.
        super.advance();
    }

}
