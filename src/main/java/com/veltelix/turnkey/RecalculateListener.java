/*
 * Pushes the calculator's current result to its target fragment when its dialog button is pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class RecalculateListener implements DialogInterface.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    RecalculateListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialogInterface, @SuppressWarnings("unused") int i)
    {
        calculator.sendResultToTarget();
    }
}
