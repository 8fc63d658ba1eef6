package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresenceTermiteYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks past termites "no" and sets the value to 1; when unchecked, sets 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            panel.pastPresenceTermite = 0;
            return;
        }
        panel.pastPresenceTermitesNo.setChecked(false);
        // The "no" listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.pastPresenceTermite = 1;
    }

    PastPresenceTermiteYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
