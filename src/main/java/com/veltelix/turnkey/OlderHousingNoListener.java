/*
 * Part 3 pair: on any change to this box, checked or unchecked, it unchecks the Yes box and
 * records olderHousing as 0 in the fragment.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class OlderHousingNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    OlderHousingNoListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.olderHousingYesBox.setChecked(false);
        fragment.olderHousing = 0;

    }

}
