package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class XFlagSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also sets xFlag to 1.
        form.xFlag = 1;
    }

    XFlagSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
