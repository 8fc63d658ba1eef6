/*
 * Routes a click on the complete-purchase button to SubscriptionPlanFragment.onSubscribeClicked,
 * which subscribes or prompts for a card.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SubscribeClickListener implements View.OnClickListener {
    private final SubscriptionPlanFragment fragment;

    SubscribeClickListener(SubscriptionPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onSubscribeClicked();
    }
}
