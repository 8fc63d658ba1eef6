/*
 * Keeps the past-alterations Yes/No pair exclusive from the No side: ticking No unticks Yes and
 * stores 0, while unticking No does nothing and leaves the value to the Yes box.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AlterationsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.pastAlterationsYesCheckBox.setChecked(false);
            panel.pastPresentAlterations = 0;
        }
    }

    AlterationsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
