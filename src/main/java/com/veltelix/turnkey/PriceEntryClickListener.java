/*
 * Opens a DecimalInputDialog prefilled with a value and label, with the calculator as target
 * fragment. The entered number can then reach the calculator's onActivityResult under the given
 * request code.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PriceEntryClickListener implements View.OnClickListener
{
	private final MortgageCalculatorDialog dialog;
  private final double price;
  private final String label;
  private final int requestCode;
  private final FragmentManager fragmentManager;

	@Override
	public void onClick(View view) {
    // The starting value is fixed when the listener is built, not read from the calculator on
    // click.
    MortgageCalculatorDialog calculatorDialog = this.dialog;
		DecimalInputDialog dialog = DecimalInputDialog.newInstance(price, label);
		dialog.setTargetFragment(calculatorDialog, requestCode);
		dialog.show(fragmentManager, "general");
	}

  PriceEntryClickListener(MortgageCalculatorDialog cal, double price, String label, int requestCode, FragmentManager fragmentManager){
		this.dialog = cal;
    this.price = price;
    this.label = label;
    this.requestCode = requestCode;
    this.fragmentManager = fragmentManager;
	}
}
