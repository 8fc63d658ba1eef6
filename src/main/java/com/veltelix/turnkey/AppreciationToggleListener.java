/*
 * Switches the sale-price field between an appreciation rate and a future sale price whenever the
 * checkbox changes. Each branch sets refreshFlag, swaps the hint and the visible unit sign, then
 * refills the field from the calculator's stored annualRate or futureValue, using the two formats
 * passed in.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

import java.text.DecimalFormat;

final class AppreciationToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final InvestmentCalculatorDialog calculator;
    private final DecimalFormat percentFormat;
    private final DecimalFormat priceFormat;

    AppreciationToggleListener(
            final InvestmentCalculatorDialog calculator,
            final DecimalFormat percentFormat,
            final DecimalFormat priceFormat)
    {
        this.calculator = calculator;
        this.percentFormat = percentFormat;
        this.priceFormat = priceFormat;
    }

    @Override
    public void onCheckedChanged(@SuppressWarnings("unused") final CompoundButton buttonView, @SuppressWarnings("unused") final boolean isChecked)
    {
        // Reads the checkbox itself rather than the callback arguments, so the result depends only
        // on salesPriceCheckBox's current state.
        if (calculator.salesPriceCheckBox.isChecked()) {
            calculator.refreshFlag = 1;
            // display appreciation rate
            calculator.salePriceInput.setText("");
            // The field is blanked, given its new hint and only then refilled, so a blank value
            // shows the matching hint.
            calculator.salePriceInput.setHint("Appreciation Rate");
            // make '$' signs invisible and '%' visible
            calculator.salesPriceDollarSign.setVisibility(View.INVISIBLE);
            calculator.salesPricePercentSign.setVisibility(View.VISIBLE);
            // display adjusted formatted rate
            final String adjustedRate = percentFormat.format(calculator.annualRate * 100.0);
            calculator.salePriceInput.setText(adjustedRate); }
        // display future sales price
        else {
            calculator.refreshFlag = 1;
            calculator.salePriceInput.setText("");
            calculator.salePriceInput.setHint("Sale Price");
            // make '$' signs visible and '%' invisible
            calculator.salesPriceDollarSign.setVisibility(View.VISIBLE);
            // The percent sign is GONE and takes no space, while the dollar sign in the other
            // branch is only INVISIBLE and keeps its place.
            calculator.salesPricePercentSign.setVisibility(View.GONE);
            // display formatted sales price
            final String adjustedPrice = priceFormat.format(calculator.futureValue);
            calculator.salePriceInput.setText(adjustedPrice);
        }

    }
}
