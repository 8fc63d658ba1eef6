/*
 * Confirms one factor's deletion. The factor's id joins the shared itemsToDelete list and its row
 * is hidden, but the factor stays in the adapter's own list.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.view.View;

import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorAdapter;
import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorViewHolder;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

    private final FactorAdapter factorAdapter;

    private final int position;

    private final FactorViewHolder viewHolder;

    ConfirmDeleteClickListener(FactorAdapter factorAdapter, int position, FactorViewHolder viewHolder) {
        this.factorAdapter = factorAdapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The id is only queued here. The target fragment receives it when the factor dialog's Add
        // or Cancel button calls sendResult.
        InvestmentFactorDialogFragment.itemsToDelete.add(factorAdapter.factors.get(position).factorId.toString());
        viewHolder.wholeLayout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
