/*
 * Changes the unit labels beside the property tax field whenever the checkbox changes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RateTypeToggleListener implements CompoundButton.OnCheckedChangeListener
{
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    RateTypeToggleListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onCheckedChanged(@SuppressWarnings("unused") final CompoundButton buttonView, @SuppressWarnings("unused") final boolean isChecked)
    {
        // Reads the checkbox rather than the callback value: checked gives "$" before and "/year"
        // after, unchecked gives nothing before and "%" after.
        if (calculator.propertyTaxCheckBox.isChecked()) {
            calculator.unusedTextViewOne.setText("$");
            calculator.unusedTextViewTwo.setText("/year"); }
        else {
            calculator.unusedTextViewOne.setText("");
            calculator.unusedTextViewTwo.setText("%"); }
    }
}
