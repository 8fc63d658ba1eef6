/*
 * Delete icon handler for one row of InvestmentFactorDialog's list. It asks for confirmation in an
 * alert: YES runs ConfirmDeleteListener for the same adapter, position and holder, and NO only
 * closes the alert.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

final class FactorDeleteClickListener implements View.OnClickListener {
    private final InvestmentFactorDialog.FactorAdapter adapter;
    private final int position;
    private final InvestmentFactorDialog.FactorViewHolder holder;

    @Override
    public final void onClick(View view) {
        AlertDialog create = new AlertDialog.Builder(adapter.context).create();
        create.setTitle("Delete");
        create.setMessage("Are you sure you want to Delete this item from your saved list?");
        // The holder is passed along so that the confirmation can hide this exact row view.
        create.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new ConfirmDeleteListener(adapter, position, holder));
        create.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", NoDeleteClickListener.instance);
        create.show();
    }

    FactorDeleteClickListener(InvestmentFactorDialog.FactorAdapter factorAdapter, int position, InvestmentFactorDialog.FactorViewHolder factorViewHolder) {
        this.adapter = factorAdapter;
        this.position = position;
        this.holder = factorViewHolder;
    }
}
