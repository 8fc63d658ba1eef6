/*
 * Only when its box becomes checked does this untick boxes U, V, W and X and write 1 to stateX.
 * Unchecking returns early, so stateX keeps its previous value.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice1Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        owner.boxU.setChecked(false); owner.boxV.setChecked(false); owner.boxW.setChecked(false); owner.boxX.setChecked(false);
        owner.stateX = 1;
    }

    Spds6Question12Choice1Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
