/*
 * Starts the upload step when Select is tapped in the upload-type dialog, handing the fragment the
 * document radio button and the prequal summary.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class UploadTypeDialogListener implements DialogInterface.OnClickListener {
    private final BuyerPrequalUploadFragment fragment;
    private final RadioButton radioButton;
    private final String selectedSummary;

    public final void onClick(DialogInterface dialog, int which) {
        // The radio button's checked state is read at tap time, so the user's last choice decides
        // between document and photo upload.
        this.fragment.showUploadFragment(this.radioButton, selectedSummary);
    }

    UploadTypeDialogListener(BuyerPrequalUploadFragment fragment, RadioButton radioButton, String selectedSummary) {
        this.fragment = fragment;
        this.radioButton = radioButton;
        this.selectedSummary = selectedSummary;
    }
}
