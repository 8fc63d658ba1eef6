/*
 * Moves from the investment calculator to the cash flow statement. It copies the calculator's
 * figures into a fixed 16-slot array plus named bundle entries, including the dates, pro status,
 * address and dynamic factors. It then swaps a DisplayCashFlowFragment into layoutHubsList and
 * adds the swap to the back stack, hides the keyboard, and finally sends the calculator's result
 * to its target fragment. Consumers of "com.Veltelix.HOUSEVALUES" rely on the slot positions, so
 * the indexes must not move.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

final class ShowCashFlowListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    ShowCashFlowListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v)
    {
        final InvestmentCalculatorDialog calculator = this.calculator;
        // house values passed to the cash flow screen
        final double[] houseValues = new double[16];

        houseValues[0] = calculator.purchasePrice;
        // Slots 1, 5, 6, 9, 10 and 14 are always sent as 0 from this screen.
        houseValues[1] = 0;
        houseValues[2] = calculator.interestRate;
        houseValues[3] = calculator.downPaymentRatio;
        houseValues[4] = calculator.rentalIncome;
        houseValues[5] = 0;
        houseValues[6] = 0;
        houseValues[7] = calculator.annualRate;
        houseValues[8] = calculator.futureValue;
        houseValues[9] = 0;
        houseValues[10] = 0;
        // holdMonths is also sent as an int under "com.Veltelix.NUMBERMONTHS" below.
        houseValues[11] = calculator.holdMonths;
        houseValues[12] = calculator.propertyTax;
        houseValues[13] = calculator.annualUpkeep;
        houseValues[14] = 0;
        houseValues[15] = calculator.discountRate;
        final DisplayCashFlowFragment displayFragment = new DisplayCashFlowFragment();
        final Bundle newBundle = new Bundle();
        newBundle.putDoubleArray("com.Veltelix.HOUSEVALUES", houseValues);
        newBundle.putInt("com.Veltelix.NUMBERMONTHS", calculator.holdMonths);
        newBundle.putBoolean("promode", calculator.proUnlocked);
        newBundle.putString("com.Veltelix.ADDRESS", calculator.propertyAddress);
        newBundle.putString("com.Veltelix.EXTRA_EMAIL", "sample@gmail.com\"");
        newBundle.putSerializable("purchase_date", calculator.purchaseDate);
        newBundle.putSerializable("sale_date", calculator.saleDate);
        // add the dynamic factors to display on cash flow statement
        newBundle.putParcelableArrayList("investmentFactors", calculator.dynamicFactors);
        // pass the arguments to the fragment
        displayFragment.setArguments(newBundle);
        // switch to the display cash flow fragment
        final FrameLayout layoutHubsList = calculator.getActivity().findViewById(R.id.layoutHubsList);
        final android.app.FragmentManager fragmentManager = calculator.getActivity().getFragmentManager();
        final android.app.FragmentTransaction buyBox = fragmentManager.beginTransaction();
        // Replaces whatever fills layoutHubsList; the back stack entry lets back return to the
        // calculator.
        buyBox.replace(layoutHubsList.getId(), displayFragment, "Display Cash Flow")
                .addToBackStack("Investment Calculator").commit();
        ViewUtils.hideKeyboard(layoutHubsList, calculator.getActivity());
        // Runs after the transaction is committed, so the target receives the result as the cash
        // flow screen opens.
        calculator.sendResultToTarget();
    }
}
