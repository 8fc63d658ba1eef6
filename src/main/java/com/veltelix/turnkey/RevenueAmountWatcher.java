/*
 * Makes the calculator's dynamic factors refresh after every edit to the revenue amount field,
 * including deletions; the before and during hooks do nothing.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class RevenueAmountWatcher implements TextWatcher {
    final InvestmentCalculatorDialog calculator;

    RevenueAmountWatcher(InvestmentCalculatorDialog calculator) {
        this.calculator = calculator;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is not read here; refreshDynamicFactors is given the calculator and works from
        // that.
        InvestmentCalculatorDialog.refreshDynamicFactors(calculator);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
