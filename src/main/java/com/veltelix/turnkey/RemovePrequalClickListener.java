/*
 * A click listener bound to one prequal entity when it is built; a click forwards that entity to
 * the PrequalsCallback, which does the removal itself.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.Entity;

/**
 * Removes the row's prequal through the list callback, which reloads the list afterwards.
 */
final class RemovePrequalClickListener implements View.OnClickListener {
    private final BuyerPrequalUploadFragment.PrequalsCallback handler;
    private final Entity<BuyerPrequal> prequal;

    RemovePrequalClickListener(BuyerPrequalUploadFragment.PrequalsCallback handler, Entity<BuyerPrequal> prequal) {
        this.handler = handler;
        this.prequal = prequal;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is ignored, so the entity captured at construction alone decides what is
        // removed.
        handler.removePrequal(prequal);
    }
}
