/*
 * On every checked-state change of its box, in either direction, this unticks checkbox O and
 * writes 0 to aaFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question8NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks O and clears the AA flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxO.setChecked(false);
        form.aaFlag = 0;
    }

    Spds3Question8NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
