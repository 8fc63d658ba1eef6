/*
 * Starts a nearby-places search when the card's button is tapped. It reads the ticked category
 * boxes into the card's type filter and checked count, then runs a fresh PlacesSearchTask.
 */
package com.veltelix.turnkey.Card;

import android.view.View;
import android.widget.CheckBox;

final class SearchClickListener implements View.OnClickListener{
    private final NearbyPlacesCard card;

    SearchClickListener(NearbyPlacesCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Without a listing the tap does nothing.
        if(card.listing !=null) {
            // Both values are rebuilt from scratch, so the previous selection has no effect.
            card.checkedCount = 0;
            card.typeFilter = "";
            for (int t = 0; t < NearbyPlacesCard.checkboxIds.length; t++) {
                CheckBox categoryBox = (CheckBox) card.findViewById(NearbyPlacesCard.checkboxIds[t]);
                if (categoryBox.isChecked()) {
                    card.checkedCount += 1;
                    // A pipe goes before every category after the first. Ticking cafe and gym
                    // gives "cafe|gym" with a count of 2.
                    if (!card.typeFilter.equals("")) {
                        card.typeFilter += "|";
                    }
                    card.typeFilter += card.categories[t];
                }
            }

            // A new task per tap, because an AsyncTask instance can only execute once.
            card.new PlacesSearchTask().execute();
        }
    }
}
