/*
 * Each change of the pest No box unticks Yes and stores 0 in viewPastPresentPest, whether No has
 * just been ticked or unticked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PestNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.pastPestYesCheckBox.setChecked(false);
        panel.viewPastPresentPest = 0;
    }

    PestNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
