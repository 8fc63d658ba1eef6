/*
 * Relabels the property tax field when its checkbox changes. When checked, it shows "$" and
 * "/year" around the amount; when unchecked, it shows only "%". Only the labels change here, and
 * the tax input's watcher reads includePropertyTax from the checkbox.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PropertyTaxToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final PaymentCalculatorFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            owner.propertyTaxDollarSign.setText("$");
            owner.propertyTaxYearSign.setText("/year");
        } else {
            owner.propertyTaxDollarSign.setText("");
            owner.propertyTaxYearSign.setText("%");
        }
    }

    PropertyTaxToggleListener(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }
}
