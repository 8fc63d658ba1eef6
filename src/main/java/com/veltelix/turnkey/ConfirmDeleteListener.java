/*
 * Confirms deleting one saved filter row. It adds the filter's id to InvestmentFactorDialog's
 * shared deletion list and hides the row; the list is returned later through sendResult.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.view.View;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final InvestmentFactorDialog.FactorAdapter adapter;
    private final int position;
    private final InvestmentFactorDialog.FactorViewHolder holder;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        InvestmentFactorDialog.itemsToDelete.add(adapter.filters.get(position).filterId.toString());
        // Only the row layout is hidden, and the adapter's filter list is left intact. On rebind,
        // getView hides the row again because its id is now in itemsToDelete.
        holder.wholeLayout.setVisibility(View.GONE);
        dialogInterface.dismiss();
    }

    ConfirmDeleteListener(InvestmentFactorDialog.FactorAdapter factorAdapter, int position, InvestmentFactorDialog.FactorViewHolder factorViewHolder) {
        this.adapter = factorAdapter;
        this.position = position;
        this.holder = factorViewHolder;
    }
}
