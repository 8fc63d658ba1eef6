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
    CalculatorFragment thisFrag = owner;
    DecimalFormat localFormat = priceFormat;
    DecimalFormat percentFormat = this.percentFormat;
    // Reads the checkbox itself rather than isChecked, so the result follows that box whichever
    // button fires this.
    if (thisFrag.salesPriceCheckBox.isChecked()) {
      // The flag is raised before the field is cleared and refilled; neither branch resets it.
      thisFrag.suppressTextWatcher = 1;
      thisFrag.salePriceInput.setText("");
      thisFrag.salePriceInput.setHint("Appreciation Rate");
      thisFrag.salesPriceDollarSign.setVisibility(View.INVISIBLE);
      thisFrag.salesPricePercentSign.setVisibility(View.VISIBLE);
      // The stored rate is a fraction: 0.035 times 100 gives 3.5, shown beside the percent sign.
      String formattedInt = localFormat.format(thisFrag.annualReturnRate * 100.0);
      thisFrag.salePriceInput.setText(formattedInt);
    } else {
      thisFrag.suppressTextWatcher = 1;
      thisFrag.salePriceInput.setText("");
      thisFrag.salePriceInput.setHint("Sale Price");
      thisFrag.salesPriceDollarSign.setVisibility(View.VISIBLE);
      thisFrag.salesPricePercentSign.setVisibility(View.GONE);
      String formattedInt = percentFormat.format(thisFrag.futureValue);
      thisFrag.salePriceInput.setText(formattedInt);
    }
  }
}
