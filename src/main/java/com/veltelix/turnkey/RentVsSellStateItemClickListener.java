/*
 * Keeps a single checked row in the host's state list and, on each pick, stores the chosen state
 * and a tax rate estimated from that state and the host's purchasePrice into extraRate.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class RentVsSellStateItemClickListener implements AdapterView.OnItemClickListener {
    private final RentVsSellFragment host;

    RentVsSellStateItemClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        RentVsSellFragment frag = this.host;
        // The old row is unchecked before selectionIndex moves, otherwise the previous state would
        // stay ticked.
        frag.stateList.setItemChecked(frag.selectionIndex, false);
        frag.selectionIndex = position;
        String selectedState = (String) frag.stateList.getItemAtPosition(position);
        frag.selectedState = selectedState;
        RateCalculator estimator = new RateCalculator(frag.selectedState, frag.purchasePrice);
        // rounded to two decimals
        double taxEstimate = Math.round(estimator.estimatedTax * 100.0d);
        // For example, an estimatedTax of 1.2345 gives 123.45, which Math.round makes 123, and 123
        // / 100 stores 1.23.
        frag.extraRate = taxEstimate / 100.0d;
        frag.stateList.setItemChecked(frag.selectionIndex, true);
    }
}
