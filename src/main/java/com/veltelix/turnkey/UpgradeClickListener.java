/*
 * Forwards taps on the upgrade button to the fragment, which records analytics and slides in the
 * plan-list screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class UpgradeClickListener implements View.OnClickListener
{
    private final SubscriptionPlanFragment2 fragment;

    @Override
    public final void onClick(View view)
    {
        this.fragment.showUpgradePlan();
    }

    UpgradeClickListener(SubscriptionPlanFragment2 fragment) {
        this.fragment = fragment;
    }
}
