/*
 * Copies one box's state into the shared fragment's xFlag, so the value can drop back to 0, unlike
 * the item listeners here that only store 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question16Item9Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // xFlag follows the box: 1 when checked, 0 when cleared.
        form.xFlag = isChecked ? 1 : 0;
    }

    Spds3Question16Item9Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
