/*
 * Calls WhichLoanFragment.showNonMilitarySection on every checked-state change; the new checked
 * state is not passed, so unchecking triggers the same call.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class NonMilitaryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    NonMilitaryCheckedListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.showNonMilitarySection();
    }
}
