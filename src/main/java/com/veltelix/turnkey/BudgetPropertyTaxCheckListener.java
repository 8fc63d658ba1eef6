/*
 * Swaps the property-tax unit labels whenever the check box toggles: checked means a dollar amount
 * per year, unchecked means a percentage.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class BudgetPropertyTaxCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private final BudgetCalculatorFragment fragment;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Reads the fragment's own check box rather than the isChecked argument, so the labels
        // always follow that box.
        if(fragment.propertyTaxCheckBox.isChecked())
        {
            fragment.propertyTaxDollarSign.setText("$");
            fragment.propertyTaxYearSign.setText("/year");
        }
        else {
            fragment.propertyTaxDollarSign.setText("");
            fragment.propertyTaxYearSign.setText("%");
        }
    }

    BudgetPropertyTaxCheckListener(final BudgetCalculatorFragment fragment)
    {
        this.fragment = fragment;
    }
}
