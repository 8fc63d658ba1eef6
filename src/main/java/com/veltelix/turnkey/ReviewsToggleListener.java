/*
 * Shows or hides the review list each time the review section is clicked. The list starts in
 * whatever visibility the layout gives it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ReviewsToggleListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the next click
        // makes the list visible.
        boolean isVisible = fragment.reviewsList.getVisibility() == View.VISIBLE;
        if (isVisible) {
            fragment.reviewsList.setVisibility(View.GONE);
        } else {
            fragment.reviewsList.setVisibility(View.VISIBLE);
        }
    }

    ReviewsToggleListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
