/*
 * Offers the pro upgrade when the calculator's pro features are locked; when proUnlocked is true
 * the click does nothing.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

final class ProModeListener implements View.OnClickListener
{
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    ProModeListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v)
    {
        final InvestmentCalculatorDialog calculator = this.calculator;
        if (!calculator.proUnlocked) {
            // build a dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(calculator.getActivity());
            // proAlert is a separate dialog that is not shown here; it is only handed to both
            // button listeners, while the dialog the user sees is built below.
            final AlertDialog proAlert = builder.create();

            // "GO PRO" goes to NavigatePlansClickListener and "CANCEL" to
            // DismissDialogClickListener.
            new AlertDialog.Builder(calculator.getActivity())
                    .setTitle("Pro Version")
                    .setMessage(R.string.pro_mode_pitch)
                    .setPositiveButton("GO PRO", new NavigatePlansClickListener(calculator, proAlert))
                    .setNegativeButton("CANCEL", new DismissDialogClickListener(proAlert))
                    .create().show();
        }
    }
}
