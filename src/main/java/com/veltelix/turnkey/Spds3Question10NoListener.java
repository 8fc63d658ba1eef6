/*
 * On every checked-state change of its box, whether checked or unchecked, this unticks checkbox W
 * and writes 0 to agFlag, because isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question10NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks W and clears the AG flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxW.setChecked(false);
        form.agFlag = 0;
    }

    Spds3Question10NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
