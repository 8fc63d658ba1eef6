/*
 * Forwards a click to the home size fragment's completeSurvey, always passing the BuyerInfo given
 * at construction rather than anything read from the clicked view.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.BuyerInfo;

final class CompleteSurveyClickListener
implements View.OnClickListener {
    private final DetermineHomeSizeFragment panel;
    private final BuyerInfo buyer;

    CompleteSurveyClickListener(DetermineHomeSizeFragment panel, BuyerInfo buyer) {
        this.panel = panel;
        this.buyer = buyer;
    }

    @Override
    public final void onClick(View view) {
        this.panel.completeSurvey(this.buyer);
    }
}
