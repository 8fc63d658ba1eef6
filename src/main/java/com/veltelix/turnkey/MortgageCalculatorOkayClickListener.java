/*
 * Dismisses the calculator dialog when its Okay button is pressed. A single stateless instance is
 * shared, and the private constructor blocks others.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class MortgageCalculatorOkayClickListener implements DialogInterface.OnClickListener
{
	/*
	 * Shared instance of the listener
	 */
	static final DialogInterface.OnClickListener DISMISS_LISTENER = new MortgageCalculatorOkayClickListener();

	private MortgageCalculatorOkayClickListener(){}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	 MortgageCalculatorDialog.dismissDialog(dialog);
	}
}
