/*
 * Dialog confirm handler for MultiSelectionSpinner: copies the working selection into the saved
 * one, then reports the chosen indices and after them the chosen strings to the spinner's
 * listener.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ConfirmSelectionListener implements DialogInterface.OnClickListener {
    private final MultiSelectionSpinner spinner;

    ConfirmSelectionListener(MultiSelectionSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface paramDialog, int which) {
        System.arraycopy(spinner.selection, 0, spinner.savedSelection, 0, spinner.selection.length);
        spinner.listener.onIndicesSelected(spinner.getSelectedIndices());
        spinner.listener.onItemsSelected(spinner.getSelectedStrings());
    }
}
