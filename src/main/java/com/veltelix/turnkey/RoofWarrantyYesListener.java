package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofWarrantyYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks roof warranty "no" and sets the value to 1; unchecked, sets it to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            panel.roofWarranty = 0;
            return;
        }
        panel.roofWarrantyNo.setChecked(false);
        // The "no" listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Written after "no" is unchecked, so roofWarranty ends at 1 even if that uncheck fires a
        // listener.
        panel.roofWarranty = 1;
    }

    RoofWarrantyYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
