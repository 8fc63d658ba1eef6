/*
 * Forwards every click to its report fragment, which logs a spend event and builds the PDF.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CreateReportClickListener implements View.OnClickListener {
    private final CreateReportFragment owner;

    CreateReportClickListener(CreateReportFragment owner1) {
        owner = owner1;
    }

    @Override
    public final void onClick(View view) {
        owner.logSpendEvent();
    }
}
