/*
 * Handler for a card's hate button. It adds one to hateCounts for the description of the
 * fragment's currentCard, starting from 0 when the description is absent.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HateClickListener implements android.view.View.OnClickListener {
    private final AmenitiesSwipeFragment.AmenityCardAdapter adapter;

    HateClickListener(AmenitiesSwipeFragment.AmenityCardAdapter amenityCardAdapter) {
        this.adapter = amenityCardAdapter;
    }

    @Override
    public final void onClick(View view) {
        Integer currentCount = 0;
        String cardDescription = this.adapter.fragment.currentCard.description;
        if (this.adapter.fragment.hateCounts.get(cardDescription) != null) {
            currentCount = this.adapter.fragment.hateCounts.get(cardDescription);
        }
        this.adapter.fragment.hateCounts.put(cardDescription, currentCount + 1);
        // Asks the top card's listener to fling it left, so the card leaves as a left swipe would.
        this.adapter.fragment.swipeView.getTopCardListener().selectLeft();
    }
}
