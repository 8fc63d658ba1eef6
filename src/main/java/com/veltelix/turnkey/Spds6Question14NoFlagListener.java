package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question14NoFlagListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment subPanel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecks the paired Yes box on the same SpdsPart6Fragment, then stores 0 last.
        subPanel.yesCheckBox.setChecked(false);
        compoundButton.setChecked(b);
        subPanel.yesNoFlag = 0;
    }

    Spds6Question14NoFlagListener(SpdsPart6Fragment subPanel) {
        this.subPanel = subPanel;
    }
}
