package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PestYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.viewPastPresentPest = 0;
            return;
        }
        // Clear the No box first; the 1 is written last, so it is what remains. The No listener
        // clears Yes while it is cleared, so Yes is ticked again.
        panel.pastPestNoCheckBox.setChecked(false);
        compoundButton.setChecked(true);
        panel.viewPastPresentPest = 1;
    }

    PestYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
