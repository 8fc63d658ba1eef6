/*
 * Click handler that toggles the investment calculator dialog's advanced section, using the
 * label's own text as the state. "ADVANCED" means the section is hidden, and "SIMPLE" means it is
 * shown.
 */
package com.veltelix.turnkey;

import android.view.View;

final class InvestmentAdvancedToggleListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    InvestmentAdvancedToggleListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v)
    {
        // Any label text other than exactly "ADVANCED" takes the hide branch.
        if (calculator.advancedTextView.getText().toString().equals("ADVANCED")) {
            calculator.advancedCalcLayout.setVisibility(View.VISIBLE);
            // Posted instead of run directly, so the scroll happens on a later pass of the UI
            // thread, after the newly visible section is laid out.
            calculator.scrollView.post(new ScrollToViewRunnable(calculator));
            calculator.advancedTextView.setText("SIMPLE"); }
        else {
            calculator.advancedCalcLayout.setVisibility(View.GONE);
            calculator.advancedTextView.setText("ADVANCED"); }
    }
}
