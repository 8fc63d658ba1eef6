package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AoSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also sets aoFlag to 1.
        form.aoFlag = 1;
    }

    AoSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
