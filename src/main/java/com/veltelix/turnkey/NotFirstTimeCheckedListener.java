/*
 * Handles the "not first time" answer: on any checked change it reveals the purchase-timing
 * question and its layout, deselects the first-time yes button and records the buyer as not
 * first-time in desiredLoan.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

final class NotFirstTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    NotFirstTimeCheckedListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.whenPurchaseQuestion.setVisibility(View.VISIBLE);
        fragment.whenPurchaseLayout.setVisibility(View.VISIBLE);
        fragment.firstTimeYesButton.setSelected(false);
        fragment.desiredLoan.setFirstTime(false);
    }
}
