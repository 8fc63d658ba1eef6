/*
 * On any change of its box, ticked or unticked, unticks the "yes" box and records 0 as the form's
 * past-or-present choice.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastOrPresentNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        host.pastOrPresentYesBox.setChecked(false);
        host.pastOrPresentChoice = 0;
    }

    PastOrPresentNoListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
