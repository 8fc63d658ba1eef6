/*
 * On every checked-state change of its box, in either direction, this unticks checkbox E and
 * writes 0 to gFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question4NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks E and clears the G flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxE.setChecked(false);
        form.gFlag = 0;
    }

    Spds3Question4NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
