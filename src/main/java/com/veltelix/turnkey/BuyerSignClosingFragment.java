/*
 * Confirms that the buyer signed the closing for one listing. onCreateView reads listingId from
 * the arguments and requests that listing's progress. progressCallback keeps the reply in
 * progress, and keeps the offer model from it when one is present. Tapping Okay calls
 * submitClosing, which marks the signing event and posts progress back. On success,
 * closingCallback hands the updated progress to ActivityBuyer and returns to its home screen.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Lets the buyer confirm signing the closing for a listing. */
public class BuyerSignClosingFragment extends BaseFragment{

    private BuyerInfo buyerInfo = new BuyerInfo();
    /**
     * Null until the progress request succeeds; submitClosing does nothing while it is null.
     */
    private BuyerProgressData progress;
    private MakeOfferModel offer;
    /**
     * Stays 0 if the arguments are missing, because the exception is caught right after the read.
     */
    private long listingId = 0;
    private Entity<Listing> listing = new Entity<>();


    public BuyerSignClosingFragment(){

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyer_sign_closing, container, false);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Retrieve listingId from the arguments
        try{
            // Any failure here, including missing arguments, is logged to Crashlytics and leaves
            // progress null, so Okay taps then do nothing.
            listingId = getArguments().getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        //Assign local variables

        TextView okayButton = (TextView) view.findViewById(R.id.textViewOkay);

        //Assign button click listener
        okayButton.setOnClickListener(new SignClosingOkayClickListener(this));

        //Return view at the end
        return view;
    }

    // CALLBACKS
    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {
            // A failed or empty response leaves progress as it was.
            if(response.isSuccessful() && response.body() != null){
                progress = response.body();
                if(progress.getPropertyOffer() != null){
                    if(progress.getPropertyOffer().getMakeOfferModel() != null){
                        offer = progress.getPropertyOffer().getMakeOfferModel();
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    private final Callback<Void> closingCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The activity receives this progress and shows home only after the server accepts the
            // post; on failure the screen stays as it is.
            if(response.isSuccessful()){
                ((ActivityBuyer)getHostActivity()).progressData = progress;
                ((ActivityBuyer)getHostActivity()).showHomeFragment();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    // ACTIONS

    final void submitClosing(){
        if(progress == null){
            return;
        }
        // The flag is set on the loaded object, and the whole progress record is posted back for
        // this listing.
        progress.setEventSignClosing(true);
        ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId, progress).enqueue(closingCallback);
    }


}
