package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question14YesFlagListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment subPanel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecks the paired No box on the same SpdsPart6Fragment, restores this box's own state, then stores 1 last.
        subPanel.noCheckBox.setChecked(false);
        compoundButton.setChecked(b);
        subPanel.yesNoFlag = 1;
    }

    Spds6Question14YesFlagListener(SpdsPart6Fragment subPanel) {
        this.subPanel = subPanel;
    }
}
