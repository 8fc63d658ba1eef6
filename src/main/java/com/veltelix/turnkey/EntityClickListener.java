package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.Entity;

/**
 * Routes a click on an entity to whichever handler the adapter's current fragment provides,
 * passing the clicked view and entity.
 */
final class EntityClickListener implements View.OnClickListener {
    private final DocumentAdapter holder;
    private final Entity entity;

    EntityClickListener(DocumentAdapter holder, Entity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        DocumentAdapter h = holder;
        Entity e = entity;
        // The checks are not exclusive: a fragment matching several types runs each handler in
        // turn. If get() returns null, no instanceof matches and the click does nothing.
        if (h.fragmentRef.get() instanceof ContractDocumentFragment)
            ((ContractDocumentFragment) h.fragmentRef.get()).bindDocument(v, e);
        if (h.fragmentRef.get() instanceof BuyerRefreshable)
            ((BuyerRefreshable) h.fragmentRef.get()).onBuyerEntityClick(v, e);
        if (h.fragmentRef.get() instanceof DocumentTabGeneralFragment)
            ((DocumentTabGeneralFragment) h.fragmentRef.get()).bindDocument(v, e);
        if (h.fragmentRef.get() instanceof AttachmentPage)
            ((AttachmentPage) h.fragmentRef.get()).onAttachmentEntityClick(v, e);
        if (h.fragmentRef.get() instanceof DocumentGeneralFragment)
            ((DocumentGeneralFragment) h.fragmentRef.get()).displayDocument(v, e);
    }

}
