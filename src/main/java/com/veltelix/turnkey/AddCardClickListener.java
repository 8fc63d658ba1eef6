/*
 * Forwards a view click to the TrialCheckCallback it was built with by calling its startTrial
 * method.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddCardClickListener implements View.OnClickListener {
    private final TrialCheckCallback addCardFlow;

    AddCardClickListener(TrialCheckCallback addCardFlow) {
        this.addCardFlow = addCardFlow;
    }

    @Override
    public final void onClick(View v) {
        addCardFlow.startTrial();
    }
}
