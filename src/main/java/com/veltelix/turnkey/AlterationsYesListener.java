/*
 * Ticking Yes unticks the No box and stores 1 in pastPresentAlterations, and unticking Yes stores
 * 0. The No listener ignores being unticked, so the 1 stands without Yes having to be ticked
 * again.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AlterationsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.pastAlterationsNoCheckBox.setChecked(false);
            panel.pastPresentAlterations = 1;
        } else {
            panel.pastPresentAlterations = 0;
        }
    }

    AlterationsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
