/*
 * Switches the calculator's sale-price field between two modes when a check box changes. Checked,
 * the field shows the appreciation rate with a percent sign; unchecked, it shows the sale price
 * with a dollar sign.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CompoundButton;

import java.text.DecimalFormat;

final class PaymentModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final CalculatorFragment owner;
  private final DecimalFormat priceFormat;
  private final DecimalFormat percentFormat;

  PaymentModeCheckedListener(CalculatorFragment owner, DecimalFormat priceFormat,
    DecimalFormat percentFormat) {
    this.owner = owner;
    this.priceFormat = priceFormat;
    this.percentFormat = percentFormat;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The branch reads salesPriceCheckBox directly and ignores isChecked, so the outcome depends
    // only on that check box's current state.
    if (owner.salesPriceCheckBox.isChecked()) {
      // The flag is set on the owner before the field's text is rewritten.
      owner.suppressTextWatcher = 1;
      owner.salePriceInput.setText("");
      owner.salePriceInput.setHint("Appreciation Rate");
      owner.salesPriceDollarSign.setVisibility(View.INVISIBLE);
      owner.salesPricePercentSign.setVisibility(View.VISIBLE);
      // The stored rate is a fraction, so it is scaled by 100 before formatting; 0.035 becomes
      // 3.5.
      String formattedInt = priceFormat.format(owner.annualReturnRate * 100.0);
      owner.salePriceInput.setText(formattedInt);
    } else {
      owner.suppressTextWatcher = 1;
      owner.salePriceInput.setText("");
      owner.salePriceInput.setHint("Sale Price");
      owner.salesPriceDollarSign.setVisibility(View.VISIBLE);
      // GONE, unlike the INVISIBLE used for the dollar sign in the other branch, also frees the
      // percent sign's layout space.
      owner.salesPricePercentSign.setVisibility(View.GONE);
      String formattedInt = percentFormat.format(owner.futureValue);
      owner.salePriceInput.setText(formattedInt);
    }
  }
}
