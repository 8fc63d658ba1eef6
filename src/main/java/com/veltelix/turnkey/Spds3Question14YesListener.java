/*
 * Part 3 pair: on any change to this box, checked or unchecked, it unchecks extraFlagNineOffBox
 * and records extraFlagNine as 1 in the fragment.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question14YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    Spds3Question14YesListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.extraFlagNineOffBox.setChecked(false);
        fragment.extraFlagNine = 1;

    }

}
