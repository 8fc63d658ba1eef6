/*
 * Unchecks toggleJ and stores 1 in stateAn; the No listener clears boxI and writes 0 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question6YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also stores 1.
        owner.toggleJ.setChecked(false);
        owner.stateAn = 1;
    }

    Spds6Question6YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
