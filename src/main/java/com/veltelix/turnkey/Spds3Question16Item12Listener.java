/*
 * Records extraFlagTwo as 1 in the part 3 fragment on every change of its box, checked or
 * unchecked; nothing here writes 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question16Item12Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    Spds3Question16Item12Listener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.extraFlagTwo = 1;
    }

}
