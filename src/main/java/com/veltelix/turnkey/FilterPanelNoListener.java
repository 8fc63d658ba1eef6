package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterPanelNoListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel subPanel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecks the paired Yes box on the same FilterPanel, then stores 0 last.
        subPanel.yesCheckBox.setChecked(false);
        compoundButton.setChecked(b);
        subPanel.yesNoFlag = 0;
    }

    FilterPanelNoListener(FilterPanel subPanel) {
        this.subPanel = subPanel;
    }
}
