package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresenceTermiteYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks past termites "no" and sets the value to 1
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.pastPresenceTermitesNo.setChecked(false);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.pastPresenceTermite = 1;
    }

    PastPresenceTermiteYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
