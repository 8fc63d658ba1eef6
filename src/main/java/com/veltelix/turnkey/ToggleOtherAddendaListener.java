/*
 * Click handler that flips the other-addenda choice. A stored 1 becomes 0, clears the checkbox and
 * hides otherAddendaInput. Any other value becomes 1, checks the box and shows the input, so the
 * input is visible only while the choice is on.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleOtherAddendaListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleOtherAddendaListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.otherAddendaValue == 1) {

            owner.otherAddendaCheckBox.setChecked(false);
            owner.otherAddendaValue = 0;
            owner.otherAddendaInput.setVisibility(View.GONE);
        } else {

            owner.otherAddendaCheckBox.setChecked(true);
            owner.otherAddendaValue = 1;
            owner.otherAddendaInput.setVisibility(View.VISIBLE);
        }
    }
}
