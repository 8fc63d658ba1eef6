/*
 * Check-change handler that mirrors one box into the form's yFlag, unlike the Item11 to Item17
 * listeners, which record 1 even when their box is unchecked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question16Item10Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // yFlag follows the box: 1 when checked, 0 when cleared.
        form.yFlag = isChecked ? 1 : 0;
    }

    Spds3Question16Item10Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
