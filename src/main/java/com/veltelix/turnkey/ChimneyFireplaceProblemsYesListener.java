package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ChimneyFireplaceProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks chimney/fireplace "no" and sets the value to 1; unchecked, sets it to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            panel.chimneyFireplaceProblems = 0;
            return;
        }
        panel.chimneyFireplaceProblemsNo.setChecked(false);
        // Written after "no" is unchecked, so the value ends at 1 even if that uncheck fires
        // another listener.
        panel.chimneyFireplaceProblems = 1;
    }

    ChimneyFireplaceProblemsYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
