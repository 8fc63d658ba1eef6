package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class DUncheckZSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks roof warranty "no" and sets the value to 1
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.roofWarrantyNo.setChecked(false);
        // Written after "no" is unchecked, so roofWarranty ends at 1 even if that uncheck fires a
        // listener.
        panel.roofWarranty = 1;
    }

    DUncheckZSetListener(SpdsPart4Fragment f) {
        panel = f;
    }
}
