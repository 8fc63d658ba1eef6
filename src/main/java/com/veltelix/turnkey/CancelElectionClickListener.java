/*
 * Handles a tap on the cancel radio button of the buyer election screen by setting the fragment's
 * electedOption to 0 and checking cancel while unchecking accept.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class CancelElectionClickListener implements View.OnClickListener {
    private final RadioButton acceptButton;
    private final RadioButton cancelButton;
    private final BinsrBuyerElectionFragment fragment;

    @Override
    public final void onClick(View v) {

        // 0 stands for cancel and is also the field's starting value; AcceptElectionClickListener
        // writes 1.
        fragment.electedOption = 0;
        acceptButton.setChecked(false);
        cancelButton.setChecked(true);
    }
    CancelElectionClickListener(BinsrBuyerElectionFragment fragment,RadioButton acceptButton, RadioButton cancelButton) {
        this.fragment = fragment;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
    }
}
