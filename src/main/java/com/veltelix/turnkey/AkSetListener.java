package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AkSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also sets akFlag to 1.
        form.akFlag = 1;
    }

    AkSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
