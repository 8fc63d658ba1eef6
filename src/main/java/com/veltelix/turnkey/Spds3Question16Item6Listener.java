/*
 * Writes 1 to amFlag on every checked-state change of its box, including unchecking; this listener
 * never writes 0 back.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question16Item6Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.amFlag = 1;
    }

    Spds3Question16Item6Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
