package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Switches the owner's header and subtitle labels between a yearly dollar form ("$" and "/year")
 * and a percentage form (empty header and "%") as the toggle changes.
 */
final class DollarPercentToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final RadarSearchFragment owner;

    DollarPercentToggleListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the two labels change here; the stored values on the owner stay as they are.
        if (isChecked) {
            owner.headerText.setText("$");
            owner.subtitleText.setText("/year");
        } else {
            owner.headerText.setText("");
            owner.subtitleText.setText("%");
        }
    }
}
