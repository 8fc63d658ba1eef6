package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Part 3 pair: clears the Off box and records 1 when this box is checked, 0 when it is unchecked.
 */
final class PairedOptionOnListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    PairedOptionOnListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fragment.pairedOption = 0;
            return;
        }
        fragment.pairedOptionOffBox.setChecked(false);
        // The Off box's listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Set after the clear so the partner's listener cannot leave its value in place.
        fragment.pairedOption = 1;

    }

}
