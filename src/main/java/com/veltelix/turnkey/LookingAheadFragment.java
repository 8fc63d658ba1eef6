/*
 * Shows the looking-ahead step of the seller flow. An Okay tap fetches the listing's seller
 * progress. The looking-ahead event is set on the fetched copy and on the host's data, and the
 * copy is posted back. A successful save runs the base class advance. Failures are only logged.
 * The listing id comes from the arguments in onCreateView, and the advisers button is wired there
 * as well.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookingAheadFragment extends BaseFragment {

    /**
     * 0 until onCreateView reads the "listingId" argument.
     */
    private long listingId = 0;
    private SellerProgressData progressData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_seller_looking_ahead, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // An arguments Bundle must be present; a missing key makes getLong return 0.
        listingId = getArguments().getLong("listingId");

        TextView okTextView = (TextView) rootView.findViewById(R.id.textViewOkay);
        okTextView.setOnClickListener(new LookingAheadOkayListener(this));

        Bundle financialAdviserBundle = new Bundle();
        financialAdviserBundle.putString("ServiceProviderInputCategory", "Preferred Contractor");
        Button viewAdvisers = (Button) rootView.findViewById(R.id.buttonSeeFinancialAdvisers);
        viewAdvisers.setOnClickListener(ViewAdvisersNoOpClickListener.instance);
        

        return rootView;
    }

    void loadProgress(){
        Call<SellerProgressData> sellerProgressBack = ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(listingId);
        sellerProgressBack.enqueue(loadCallback);
    }

    private Callback<SellerProgressData> loadCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            // When the status is unsuccessful or the body is null, nothing is marked or saved and
            // the screen stays.
            if(response.isSuccessful() && response.body() != null) {

                progressData = response.body();
                progressData.setEventLookingAhead(true);
                // the guided steps read the host's progress data: the step is marked there too
                ((ActivitySeller) getHostActivity()).sellerProgressData.setEventLookingAhead(true);
                // The host flag was set just before this post, so it stays set even if the save
                // fails.
                Call<Void> saveProgressDataBack = ApiUtils.getAuthed(getActivity()).postSellerListingProgressDataId(listingId, progressData);
                saveProgressDataBack.enqueue(saveCallback);

            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            // Only logged; the user gets no message and can tap Okay again.
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };

    private Callback<Void> saveCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // a Void response never has a body
            if(response.isSuccessful()) {
                // Runs only when both requests succeeded.
                LookingAheadFragment.super.advance();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // The host flag stays set here, but the screen does not advance.
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };
}
