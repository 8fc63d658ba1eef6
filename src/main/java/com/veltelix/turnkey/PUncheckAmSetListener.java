package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PUncheckAmSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks current termites "no" and sets the value to 1
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.currentPresenceTermitesNo.setChecked(false);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.currentPresenceTermite = 1;
    }

    PUncheckAmSetListener(SpdsPart4Fragment f) {
        panel = f;
    }
}
