/*
 * Keeps the chimney/fireplace yes and no boxes exclusive, acting from the no side.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ChimneyFireplaceProblemsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks chimney/fireplace problems "yes" and sets the value to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking no does nothing here. The value is left to the yes listener, which writes 0
        // when yes is unchecked.
        if (!isChecked) return;
        panel.chimneyFireplaceProblemsYes.setChecked(false);
        panel.chimneyFireplaceProblems = 0;
    }

    ChimneyFireplaceProblemsNoListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
