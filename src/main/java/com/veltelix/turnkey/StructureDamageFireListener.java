/*
 * Keeps the SpdsPart4Fragment's structureDamageFireValue field in step with one checkbox: each
 * change writes 1 or 0 straight into that field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class StructureDamageFireListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked decides the value, so unchecking the box stores 0.
        panel.structureDamageFireValue = isChecked ? 1 : 0;
    }

    StructureDamageFireListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
