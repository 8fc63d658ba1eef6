/*
 * Passes the button's new checked state to WhichLoanFragment.showFirstTimeSection, so both
 * checking and unchecking reach the fragment with that state.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FirstTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WhichLoanFragment fragment;

    FirstTimeCheckedListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.showFirstTimeSection(isChecked);
    }
}
