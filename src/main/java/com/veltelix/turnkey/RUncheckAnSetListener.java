package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RUncheckAnSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks termite damage "no" and sets the value to 1
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.pastPresentDamageTermitesNo.setChecked(false);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.pastPresentTermiteDamage = 1;
    }

    RUncheckAnSetListener(SpdsPart4Fragment f) {
        panel = f;
    }
}
