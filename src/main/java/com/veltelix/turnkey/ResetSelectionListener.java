/*
 * Dialog cancel handler for MultiSelectionSpinner: puts the saved item back as the adapter's only
 * entry and copies the saved selection over the working one, which undoes unconfirmed changes.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ResetSelectionListener implements DialogInterface.OnClickListener {
    private final MultiSelectionSpinner spinner;

    ResetSelectionListener(MultiSelectionSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface paramDialog, int which) {
        spinner.adapter.clear();
        spinner.adapter.add(spinner.savedItem);
        System.arraycopy(spinner.savedSelection, 0, spinner.selection, 0, spinner.savedSelection.length);
    }
}
