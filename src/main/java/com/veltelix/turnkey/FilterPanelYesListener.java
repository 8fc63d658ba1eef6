package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterPanelYesListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterPanel subPanel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecks the paired No box on the same FilterPanel, restores this box's own state, then stores 1 last.
        subPanel.noCheckBox.setChecked(false);
        compoundButton.setChecked(b);
        subPanel.yesNoFlag = 1;
    }

    FilterPanelYesListener(FilterPanel subPanel) {
        this.subPanel = subPanel;
    }
}
