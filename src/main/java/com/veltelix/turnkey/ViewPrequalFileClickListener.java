/*
 * Binds one row's prequal entity to a click and hands it to the PrequalsCallback given at
 * construction, which does the download work. This listener keeps no other state.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.Entity;

/**
 * Downloads the document filed under the row's prequal, through the list callback.
 */
final class ViewPrequalFileClickListener implements View.OnClickListener {
    private final BuyerPrequalUploadFragment.PrequalsCallback handler;
    private final Entity<BuyerPrequal> prequal;

    ViewPrequalFileClickListener(BuyerPrequalUploadFragment.PrequalsCallback handler, Entity<BuyerPrequal> prequal) {
        this.handler = handler;
        this.prequal = prequal;
    }

    @Override
    public final void onClick(View v) {
        handler.downloadPrequalDocument(prequal);
    }
}
