package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class YFlagSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also sets yFlag to 1.
        form.yFlag = 1;
    }

    YFlagSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
