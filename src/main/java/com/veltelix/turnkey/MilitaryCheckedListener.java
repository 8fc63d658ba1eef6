/*
 * Calls WhichLoanFragment.showMilitarySection on every checked-state change; isChecked is not
 * passed on, so unchecking makes the same call.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class MilitaryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    MilitaryCheckedListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.showMilitarySection();
    }
}
