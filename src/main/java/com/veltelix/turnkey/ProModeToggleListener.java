/*
 * Shows or hides the calculator's pro section, keeping the current state only in the label text.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeToggleListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    ProModeToggleListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View view)
    {
        final InvestmentCalculatorDialog calculator = this.calculator;
        // show the pro mode layout
        if (calculator.proModeTextView.getText().toString().equals("SHOW PRO MODE")) {
            calculator.proCalculationLayout.setVisibility(View.VISIBLE);
            calculator.proModeTextView.setText("HIDE PRO MODE"); }
            // hide it
        else {
            calculator.proCalculationLayout.setVisibility(View.GONE);
            calculator.proModeTextView.setText("SHOW PRO MODE"); }
    }
}
