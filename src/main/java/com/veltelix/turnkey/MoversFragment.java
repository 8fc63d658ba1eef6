/*
 * Shows the moving step of the seller flow and wires its checkbox and two buttons. Unlike the
 * tap-driven steps, the progress fetch starts as soon as the view is created. On a good response,
 * loadCallback marks the setup-move event on the fetched copy and on the host's data, unlocks an
 * achievement and posts the copy back. saveCallback advances after a successful save. showMovers
 * relies on the two layouts captured in onCreateView.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoversFragment extends BaseFragment {

    private long listingId = 0;
    /**
     * Starts as an empty object and is replaced by the fetched body in loadCallback.
     */
    private SellerProgressData progressData = new SellerProgressData();
    private FrameLayout masterLayout;
    private FrameLayout happyMovingLayout;
    Listing listing = new Listing();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_seller_movers, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Both layouts are kept for showMovers, which therefore needs onCreateView to have run
        // first.
        masterLayout = (FrameLayout) rootView.findViewById(R.id.layoutMaster);
        happyMovingLayout = (FrameLayout) rootView.findViewById(R.id.layoutHappyMoving);
        // The fragment needs an arguments Bundle; a missing "listingId" yields 0.
        listingId = getArguments().getLong("listingId");

        CheckBox moveMyOwnCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxMoveMyOwn);
        moveMyOwnCheckBox.setOnClickListener(new MoveOwnClickListener(this));

        Button button = (Button) rootView.findViewById(R.id.buttonShowMeMovers);
        button.setOnClickListener(new ShowMoversClickListener(this));

        Button showCreateMovingTask = (Button) rootView.findViewById(R.id.buttonCreateMovingTask);
        showCreateMovingTask.setOnClickListener(new MoversQuoteClickListener(this));

        // Started on every view creation, so merely opening this screen marks the step and, if the
        // save succeeds, advances.
        Call<SellerProgressData> sellerProgressBack = ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(listingId);
        sellerProgressBack.enqueue(loadCallback);

        return rootView;
    }

    /**
     * Hands the two captured layouts and the host activity to ViewUtils.showMovers.
     */
    final void showMovers() {
        ViewUtils.showMovers(masterLayout, happyMovingLayout, getHostActivity());
    }


    private Callback<SellerProgressData> loadCallback = new Callback<SellerProgressData>() {
        @Override
        public void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            // An unsuccessful status or null body stops here: no flag, no achievement, no save.
            if(response.isSuccessful() && response.body() != null) {

                progressData = response.body();
                progressData.setEventSetupMove(true);
                // the guided steps read the host's progress data: the step is marked there too
                ((ActivitySeller) getHostActivity()).sellerProgressData.setEventSetupMove(true);
                // Time is sent in whole seconds, for example 1,234,567 ms becomes 1,234 s. The
                // host must be both ActivitySeller and TurnKeyScreen. The unlock happens before
                // the save, so it is recorded even if the save fails.
                AnalyticsEvents.unlockAchievement(
                        System.currentTimeMillis() / 1000L,
                        ((ActivitySeller)getHostActivity()).account.getId(),
                        7,
                        "SELLER",
                        ((TurnKeyScreen)getHostActivity()).getAnalytics());
                // Posts the fetched copy, now carrying the setup-move flag.
                Call<Void> saveProgressDataBack = ApiUtils.getAuthed(getActivity()).postSellerListingProgressDataId(listingId, progressData);
                saveProgressDataBack.enqueue(saveCallback);

            }
        }

        @Override
        public void onFailure(Call<SellerProgressData> call, Throwable t) {
            // Only logged; the step is not marked, and nothing retries the load until the view is
            // created again.
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };

    private Callback<Void> saveCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // a Void response never has a body
            if(response.isSuccessful()) {
                // Reached only after both the load and the save succeeded.
                MoversFragment.super.advance();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // At this point the host flag and the achievement are already recorded, but the screen
            // stays.
            Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
        }
    };


}
