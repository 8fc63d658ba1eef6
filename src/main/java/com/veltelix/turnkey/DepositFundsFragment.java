/*
 * Runs the deposit-funds step for one listing. On open it fetches the buyer's progress record.
 * Clicking the date field opens an agenda dialog whose result, under request code 11, fills the
 * date and posts an agenda item. Clicking okay sets the deposit flag on the fetched record and
 * posts it back, and on success the host activity gets the record and shows home. The fetched
 * progress is the state shared between the fetch callback and submitDeposit, so submitting does
 * nothing until the fetch has returned.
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
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.MakeOfferModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositFundsFragment extends BaseFragment {

    private BuyerProgressData progressData;
    private MakeOfferModel makeOfferModel;
    private BuyerInfo buyerInfo = new BuyerInfo();

    private long listingId = 0;

    private ImageView calendarImage;
    EditText dateEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_buyer_deposit_funds_explanation, container, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // If there are no arguments the exception is logged, listingId stays 0 and no progress is
        // fetched, so submitDeposit later returns without posting.
        try{
            listingId = getArguments().getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);
        }catch(Exception e){
            Crashlytics.logException(e);
        }

        this.calendarImage = rootView.findViewById(R.id.imageViewCalendar);
        this.dateEditText = rootView.findViewById(R.id.editTextFinalFundsDate);

        this.dateEditText.setOnClickListener(new DepositInfoClickListener(this));

        TextView okayText = rootView.findViewById(R.id.textViewOkay);

        okayText.setOnClickListener(new SubmitDepositClickListener(this));

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Other request codes and canceled results are ignored; the date text is shown as the
        // dialog returned it, with no parsing.
        if (resultCode == Activity.RESULT_OK && (requestCode == 11))
        {
            String postDate = data.getStringExtra("Veltelix.Date");
            dateEditText.setText(postDate);
            AgendaItem item = (AgendaItem)data.getSerializableExtra("AgendaItem");
            // The agenda post is independent of the progress post; its result changes nothing on
            // screen.
            ApiUtils.getAuthed(getHostActivity()).postBuyerAgendaItem(item).enqueue(agendaCallback);
        }
    }

    private Callback<Entity<AgendaItem>> agendaCallback = new Callback<Entity<AgendaItem>>() {
        @Override
        public void onResponse(Call<Entity<AgendaItem>> call, Response<Entity<AgendaItem>> response) {
            if (response.isSuccessful()) {
                Entity<AgendaItem> x = response.body();
            }
        }

        @Override
        public void onFailure(Call<Entity<AgendaItem>> call, Throwable t) {
            Log.e("FPostAgenda", t.toString());
        }
    };

    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {

            if(response.isSuccessful() && response.body()!=null){
                progressData = response.body();
                // makeOfferModel is replaced only when the fetched record has an offer with a
                // model; otherwise it keeps its earlier value.
                if(progressData.getPropertyOffer()!=null && progressData.getPropertyOffer().getMakeOfferModel()!=null){
                    makeOfferModel = progressData.getPropertyOffer().getMakeOfferModel();
                }
            }
        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    final void submitDeposit(){
        // A click before the progress fetch returns, or after it failed, is dropped without
        // feedback.
        if(progressData == null){
            return;
        }
        progressData.setEventDepositFunds(true);
        ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId,progressData).enqueue(depositCallback);
    }

    private final Callback<Void> depositCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Only a successful post updates the activity's copy and leaves the screen; on a
            // failure the user stays here with the flag already set on the local record.
            if(response.isSuccessful()){
                ((ActivityBuyer)getHostActivity()).progressData = progressData;
                ((ActivityBuyer)getHostActivity()).showHomeFragment();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };
}
