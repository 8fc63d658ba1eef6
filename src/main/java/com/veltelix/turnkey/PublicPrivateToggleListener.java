/*
 * Shows the allowed-guests row for the private choice and hides it for the public one. Any checked
 * id other than the public button's counts as private, including -1 when the group is cleared.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioGroup;

final class PublicPrivateToggleListener implements RadioGroup.OnCheckedChangeListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == createOpenHouseDialog.publicButton.getId()) createOpenHouseDialog.guestsLayout.setVisibility(View.GONE);
        else createOpenHouseDialog.guestsLayout.setVisibility(View.VISIBLE);
    }

    PublicPrivateToggleListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
