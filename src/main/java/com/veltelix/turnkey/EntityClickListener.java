/*
 * Forwards a click on an entity row to whichever fragment the adapter currently holds, passing the
 * clicked view and the entity bound when this listener was built. The fragment is matched by type,
 * and each matching handler is called.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.Entity;

final class EntityClickListener implements View.OnClickListener {
    private final DocumentAdapter holder;
    private final Entity entity;

    EntityClickListener(DocumentAdapter holder, Entity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Each test reads the reference again and none stops the others, so a fragment of several
        // listed types gets every matching call, and a null result matches none.
        if (holder.fragmentRef.get() instanceof ContractDocumentFragment)
            ((ContractDocumentFragment) holder.fragmentRef.get()).bindDocument(v, entity);
        if (holder.fragmentRef.get() instanceof BuyerRefreshable)
            ((BuyerRefreshable) holder.fragmentRef.get()).onBuyerEntityClick(v, entity);
        if (holder.fragmentRef.get() instanceof DocumentTabGeneralFragment)
            ((DocumentTabGeneralFragment) holder.fragmentRef.get()).bindDocument(v, entity);
        if (holder.fragmentRef.get() instanceof AttachmentPage)
            ((AttachmentPage) holder.fragmentRef.get()).onAttachmentEntityClick(v, entity);
        if (holder.fragmentRef.get() instanceof DocumentGeneralFragment)
            ((DocumentGeneralFragment) holder.fragmentRef.get()).displayDocument(v, entity);
    }

}
