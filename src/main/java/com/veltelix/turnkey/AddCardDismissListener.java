/*
 * Dialog button handler that passes the clicked dialog to the TrialCheckCallback's
 * openCardSelection method, ignoring which button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AddCardDismissListener implements DialogInterface.OnClickListener {
    private final TrialCheckCallback addCardFlow;

    AddCardDismissListener(TrialCheckCallback addCardFlow) {
        this.addCardFlow = addCardFlow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        addCardFlow.openCardSelection(dialog);
    }
}
