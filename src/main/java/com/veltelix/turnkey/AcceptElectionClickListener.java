/*
 * Handles a tap on the accept radio button of the buyer election screen by setting the fragment's
 * electedOption to 1 and checking accept while unchecking cancel, so only one of the pair shows as
 * selected.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class AcceptElectionClickListener implements View.OnClickListener {
    private final RadioButton acceptButton;
    private final RadioButton cancelButton;
    private final BinsrBuyerElectionFragment fragment;

    @Override
    public final void onClick(View v) {

        // 1 stands for accept; CancelElectionClickListener writes 0 for the other choice.
        fragment.electedOption = 1;
        acceptButton.setChecked(true);
        cancelButton.setChecked(false);
    }

    AcceptElectionClickListener(BinsrBuyerElectionFragment fragment,RadioButton acceptButton,RadioButton cancelButton) {
        this.fragment = fragment;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
    }
}
