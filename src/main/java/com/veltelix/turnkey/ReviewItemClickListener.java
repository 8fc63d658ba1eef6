/*
 * Holds an adapter and a fixed row position that are set once at construction; on click it reads
 * the review at that position from the adapter's reviews.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ReviewItemClickListener implements View.OnClickListener {
    private final ServiceProviderReviewAdapter owner;
    private final int position;

    ReviewItemClickListener(ServiceProviderReviewAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.reviews.get(this.position);
    }
}
