/*
 * Opens a date picker seeded with the prequal dialog's date and targets that dialog under request
 * code 12, distinct from the calculator's date codes 14 and 15.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PrequalDateClickListener implements View.OnClickListener {

    private final PrequalDialog prequalDialog;
    PrequalDateClickListener(PrequalDialog prequalDialog) {
        this.prequalDialog = prequalDialog;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = prequalDialog.getFragmentManager();
        DatePickerFragment dialog = DatePickerFragment.newInstance(prequalDialog.date);
        dialog.setTargetFragment(prequalDialog, 12);
        dialog.show(fm, "date");
    }
}
