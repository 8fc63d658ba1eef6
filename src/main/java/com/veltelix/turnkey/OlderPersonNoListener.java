/*
 * Pairs with the older-person-housing Yes box: on any change here, checked or unchecked, it
 * unchecks Yes and records olderPersonHousing as 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class OlderPersonNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    OlderPersonNoListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.olderPersonHousingYesBox.setChecked(false);
        owner.olderPersonHousing = 0;

    }

}
