package com.veltelix.turnkey;

import android.app.Fragment;
import android.view.View;

import com.veltelix.turnkeycore.Model.Entity;

/**
 * The OFFERS tab of the document managers: the buyer's purchase-contract documents.
 */
public final class BuyerRefreshable extends DocumentTypePage {

    public BuyerRefreshable() {
        super("PurchaseContract");
    }

    static Fragment newInstance() {
        return new BuyerRefreshable();
    }

    final void onBuyerEntityClick(View view, Entity entity) {
        openDocument(entity);
    }

    final void onUploadComplete() {
        reload();
    }
}
