/*
 * Records the get-keys step for a listing as soon as its screen opens, with no user input.
 * onCreateView reads the listing id and fetches the buyer's progress for it. The fetch callback
 * sets the get-keys flag and posts the whole progress record back. The post callback hands the
 * record to the host activity and returns home. A failed fetch or post is only logged, leaving the
 * user on this screen.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.MakeOfferModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetKeysFragment extends BaseFragment {

    private BuyerProgressData progressData;
    private MakeOfferModel makeOfferModel;
    private long listingId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_buyer_get_keys, container, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Missing arguments throw here and are logged, so no fetch starts and nothing is recorded.
        try{
            listingId = getArguments().getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);
        }catch(Exception e){
            Crashlytics.logException(e);
        }

        return rootView;

    }

    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {

            // The post sends the fetched record itself with one flag changed, so its other fields
            // go back as the server returned them.
            if(response.isSuccessful() && response.body()!=null){
                progressData = response.body();
                if(progressData.getPropertyOffer()!=null && progressData.getPropertyOffer().getMakeOfferModel()!=null){
                    makeOfferModel = progressData.getPropertyOffer().getMakeOfferModel();
                }

                //Save event
                progressData.setEventGetKeys(true);
                ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId,progressData).enqueue(keysCallback);
            }
        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    private final Callback<Void> keysCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The activity's progressData is replaced only once the server accepted the post.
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
