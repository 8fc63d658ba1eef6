/*
 * Asks the user to confirm deleting a factor row before anything changes. The row's adapter,
 * position and view holder pass unchanged to the confirmation listener.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorAdapter;
import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorViewHolder;

final class DeleteFactorClickListener implements View.OnClickListener {
    private final FactorAdapter factorAdapter;
    private final int position;

    private final FactorViewHolder viewHolder;

    DeleteFactorClickListener(FactorAdapter factorAdapter, int position, FactorViewHolder viewHolder) {
        this.factorAdapter = factorAdapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        final AlertDialog dialog = new AlertDialog.Builder(factorAdapter.context).create();
        dialog.setTitle("Delete");
        dialog.setMessage("Are you sure you want to Delete this item from your saved list?");
        // YES hands the same adapter, position and holder to ConfirmDeleteClickListener, which
        // queues the id and hides this row.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new ConfirmDeleteClickListener(factorAdapter, position, viewHolder));
        // NO uses the single shared dismiss listener, so declining leaves the id lists untouched.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", SharedDismissClickListener.dismissListener);
        dialog.show();
    }
}
