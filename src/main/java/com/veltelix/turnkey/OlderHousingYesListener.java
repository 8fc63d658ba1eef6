package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Part 3 pair: clears the No box and records 1 on any change of this box.
 */
final class OlderHousingYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    OlderHousingYesListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpdsPart3Fragment f = fragment;
        f.olderHousingNoBox.setChecked(false);
        // Set after the clear so the partner's listener cannot leave its value in place.
        f.olderHousing = 1;

    }

}
