package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Part 3 pair: clears the Off box and records 1 on any change of this box.
 */
final class PairedOptionOnListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment fragment;

    PairedOptionOnListener(SpdsPart3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpdsPart3Fragment f = fragment;
        f.pairedOptionOffBox.setChecked(false);
        // Set after the clear so the partner's listener cannot leave its value in place.
        f.pairedOption = 1;

    }

}
