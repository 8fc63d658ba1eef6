/*
 * Click handler whose only action is to have the host show its state picker.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RecalculateClickListener implements View.OnClickListener {
    private final RentVsSellFragment host;

    RecalculateClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.showStatePicker();
    }
}
