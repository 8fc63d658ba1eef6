/*
 * On any change of its box, checked or unchecked, clears the i box and stores 0 in the shared
 * fragment's iFlag.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question6NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks the i box and clears the I flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxI.setChecked(false);
        // Written after the uncheck, so it ends at 0.
        form.iFlag = 0;
    }

    Spds3Question6NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
