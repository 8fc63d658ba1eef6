/*
 * Handles the Next button on the importance screen. It turns the adapter's current card order into
 * scores from 1 down to 0 and stores them in the fragment's survey and buyer info. It then saves
 * through ActivityBuyer and replaces the screen with AmenitiesSwipeFragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class MaslowNextClickListener implements View.OnClickListener {

    private final BuyerMaslowFragment fragment;

    MaslowNextClickListener(final BuyerMaslowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final ArrayList<SurveyGridAdapter.SurveyItem> items = this.fragment.adapter.items;
        final HashMap<String, Double> resultsMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++){
            // Each card's position is its raw rank, with the first card at 0.
            resultsMap.put(items.get(i).title, (double) i);
        }
        final Double min = Collections.min(resultsMap.values());
        final Double max = Collections.max(resultsMap.values());
        double val;
        for(final String field : resultsMap.keySet()){
            // Scales to 0..1, then inverts: with four cards, positions 0, 1, 2 and 3 give min 0,
            // max 3 and scores 1.0, 0.667, 0.333 and 0.0.
            val = ((resultsMap.get(field) - min)/(max - min));
            resultsMap.put(field, (1 - val));
        }

        this.fragment.survey.setMaslowSurveyResults(resultsMap);
        this.fragment.buyerInfo.setSurvey(this.fragment.survey);

        ((ActivityBuyer)this.fragment.getActivity()).saveBuyerInfo(this.fragment.buyerInfo);

        // Swipe amenities in.
        final AmenitiesSwipeFragment swipeFrag = new AmenitiesSwipeFragment();
        final FragmentManager fm = this.fragment.getFragmentManager();
        // addToBackStack lets Back return to the ranking screen.
        fm.beginTransaction()
                .replace(R.id.frame_container_1, swipeFrag, "Buy Amenities Swipe")
                .addToBackStack("Buy Survey-Wants")
                .commit();
    }

}
