package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap in the state list by moving the check mark and re-estimating the tax rate for the
 * chosen state.
 */
final class ItemSelectionListener implements AdapterView.OnItemClickListener {

    private final RadarSearchFragment owner;

    ItemSelectionListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // deselect the previous item and remove the check box
        owner.stateListView.setItemChecked(owner.loanYearsIndex, false);

        // update the user's home state choice
        owner.loanYearsIndex = position;


        // update the selected state and estimated tax rate
        owner.selectedState = (String) owner.stateListView.getItemAtPosition(position);
        // The estimate uses the low purchase price as it stands when the tap happens.
        RateCalculator pte = new RateCalculator(owner.selectedState, owner.purchasePriceLow);
        // Rounds to two decimals, so an estimate of 1.2345 becomes 1.23.
        owner.stateTaxRate = Math.round(pte.estimatedTax * 100) / 100d;

        // show a check box for the selected item
        owner.stateListView.setItemChecked(owner.loanYearsIndex, true);
    }
}
