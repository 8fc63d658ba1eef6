package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

final class NotFirstTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    NotFirstTimeCheckedListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on both check and uncheck: it always reveals purchase timing and stores firstTime
        // false.
        WhichLoanFragment f = this.fragment;
        f.whenPurchaseQuestion.setVisibility(View.VISIBLE);
        f.whenPurchaseLayout.setVisibility(View.VISIBLE);
        f.firstTimeYesButton.setSelected(false);
        f.desiredLoan.setFirstTime(false);
    }
}
