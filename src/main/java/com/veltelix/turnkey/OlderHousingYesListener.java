package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Part 3 pair: clears the No box and records 1 when this box is checked.
 */
final class OlderHousingYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    OlderHousingYesListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        fragment.olderHousingNoBox.setChecked(false);
        // The No box's listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Set after the clear so the partner's listener cannot leave its value in place.
        fragment.olderHousing = 1;

    }

}
