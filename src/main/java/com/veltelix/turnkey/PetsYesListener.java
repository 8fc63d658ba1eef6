package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PetsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Clear the No box first; the 1 is written last, so it is what remains.
        panel.pastPetsNoCheckBox.setChecked(false);
        panel.viewPastPresentPets = 1;
    }

    PetsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
