package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentTermiteDamageYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks termite damage "no" and sets the value to 1; when unchecked, sets 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            panel.pastPresentTermiteDamage = 0;
            return;
        }
        panel.pastPresentDamageTermitesNo.setChecked(false);
        // The "no" listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.pastPresentTermiteDamage = 1;
    }

    PastPresentTermiteDamageYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
