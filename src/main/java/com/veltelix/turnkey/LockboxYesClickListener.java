/*
 * Handles a click on the lockbox Yes radio by unchecking No and recording lockbox code 1, which
 * submitForm writes into the model.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LockboxYesClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    LockboxYesClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lockboxNoRadio.setChecked(false);
        fragment.lockboxChoice = 1;
    }
}
