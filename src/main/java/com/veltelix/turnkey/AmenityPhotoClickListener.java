/*
 * Click handler for the selected-photo boxes that returns a right-swiped card to the swipe stack.
 * It locates the tapped box's index among photoBoxes, re-adds the matching swipedCards entry to
 * the end of the stack, subtracts one from its desired count (for example, "Tile" goes from 1 to
 * 0) and hides the box.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;

final class AmenityPhotoClickListener implements android.view.View.OnClickListener {
    private final AmenitiesSwipeFragment fragment;

    AmenityPhotoClickListener(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        Iterator<LinearLayout> it = fragment.photoBoxes.iterator();
        // Compares by identity; a view not in the list ends with i equal to the box count.
        while (it.hasNext() && ((View) it.next()) != view) {
            i++;
        }
        // An empty box has no swiped card behind it
        if (i >= fragment.swipedCards.size()) {
            return;
        }
        fragment.cards.add(fragment.swipedCards.get(i));
        fragment.map.notifyDataSetChanged();
        fragment.desiredAmenities.put(fragment.swipedCards.get(i).description, fragment.desiredAmenities.get(fragment.swipedCards.get(i).description) - 1);
        fragment.photoBoxes.get(i).setVisibility(View.GONE);
        // Boxes were added to selectedPhotosLayout in photoBoxes order, so child i is the same
        // view as box i.
        fragment.selectedPhotosLayout.getChildAt(i).setVisibility(View.GONE);
    }
}
