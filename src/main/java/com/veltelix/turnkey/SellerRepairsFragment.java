/*
 * Shows the seller's repairs step and marks it done on the server. On creation it fetches the
 * listing's progress record, sets the repairs flag on that record and on the host activity's copy,
 * and posts the record back. Once the post succeeds, it leaves the screen. The okay button leaves
 * at once through closeFragment, without waiting for either request.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerRepairsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by the fetched record before anything is changed or posted.
     */
    private SellerProgressData sellerProgressData = new SellerProgressData();
    private long sellerListingId = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_repairs, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRepairs);

        TextView textViewOkay = (TextView) view.findViewById(R.id.textViewOkay);
        textViewOkay.setOnClickListener(new SellerRepairsOkayListener(this));
        // Arguments must be present. A missing "listingId" key reads as 0, and that id is then
        // used for both the fetch and the post.
        sellerListingId = getArguments().getLong("listingId");
        ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(sellerListingId).enqueue(progressDataCallback);

        return view;
    }

    final void closeFragment() {
        super.onBackPressed();
    }

    private Callback<SellerProgressData> progressDataCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            // A failed or empty response marks nothing and leaves the screen open.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // The whole fetched record is sent back, so in this code the post changes only
                    // the repairs flag and keeps the other steps as the server returned them.
                    sellerProgressData = response.body();
                    sellerProgressData.setEventRepairs(true);
                    // the guided steps read the host's progress data: the step is marked there too
                    ((ActivitySeller) getHostActivity()).sellerProgressData.setEventRepairs(true);
                    ApiUtils.getAuthed(getActivity()).postSellerListingProgressDataId(sellerListingId, sellerProgressData)
                            .enqueue(postProgressCallback);
                }
            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };

    private Callback<Void> postProgressCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // Leaves the screen only after a successful post that also returns a body.
                    SellerRepairsFragment.super.onBackPressed();
                }
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };
}
