/*
 * Shows the loan-status step of the seller flow. An Okay tap fetches the listing's progress, sets
 * the loan-status event on that copy and posts it back. Only after the save succeeds does
 * saveCallback mark the host's data and advance. Network failures of either call are logged and
 * shown as a short toast. The listing id comes from the fragment arguments read in onCreateView.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanStatusFragment extends BaseFragment {

    /**
     * Holds 0 until onCreateView reads the "listingId" argument.
     */
    private long listingId = 0;
    private SellerProgressData progressData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_seller_loan_status, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Requires an arguments Bundle; a missing key gives 0.
        listingId = getArguments().getLong("listingId");

        TextView okTextView = (TextView) rootView.findViewById(R.id.textViewOkay);
        okTextView.setOnClickListener(new LoanStatusOkayListener(this));

        return rootView;
    }

    void loadProgress(){
        Call<SellerProgressData> sellerProgressBack = ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(listingId);
        sellerProgressBack.enqueue(loadCallback);
    }

    private Callback<SellerProgressData> loadCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            // An unsuccessful status or null body stops here with no toast; only transport
            // failures reach onFailure.
            if(response.isSuccessful() && response.body() != null) {

                progressData = response.body();
                progressData.setEventLoanStatus(true);
                Call<Void> saveProgressDataBack = ApiUtils.getAuthed(getActivity()).postSellerListingProgressDataId(listingId, progressData);
                saveProgressDataBack.enqueue(saveCallback);

            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()), t);
            // getActivity() is null once the fragment is detached, and the toast is then skipped
            // rather than built without a context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Could not load progress. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Callback<Void> saveCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // a Void response never has a body
            if(response.isSuccessful()) {
                // the guided steps read the host's progress data: the step is marked there too
                ((ActivitySeller) getHostActivity()).sellerProgressData.setEventLoanStatus(true);
                // The host is marked in this callback, so a failed save leaves both the host's
                // flag and the current screen unchanged.
                LoanStatusFragment.super.advance();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()), t);
            // Same detached-fragment guard as the load failure; the user can tap Okay again to
            // retry the whole round.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Could not save progress. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
