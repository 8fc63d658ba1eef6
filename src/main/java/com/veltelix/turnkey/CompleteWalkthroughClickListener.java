/*
 * Forwards any click, whatever view fired it, to the buyer walkthrough fragment's
 * completeWalkthrough, which does all the work.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CompleteWalkthroughClickListener implements View.OnClickListener {
    private final BuyerWalkthroughFragment target;

    CompleteWalkthroughClickListener(BuyerWalkthroughFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.completeWalkthrough();
    }
}
