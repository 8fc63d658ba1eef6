/*
 * Handles a click on the lockbox No radio by unchecking Yes and recording lockbox code 0, which
 * submitForm writes into the model.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LockboxNoClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    LockboxNoClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lockboxYesRadio.setChecked(false);
        fragment.lockboxChoice = 0;
    }
}
