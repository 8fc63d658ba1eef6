/*
 * Selects the fourth buyer-election option. It checks D, clears A to C, stores 4 in buyerElects,
 * hides the disapproved-items fields and shows the cancellation-fee layout.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class BuyerElectsWaiveClickListener implements View.OnClickListener {
    private final RadioButton optionC;
    private final RadioButton optionA;
    private final RadioButton optionB;
    private final RadioButton optionD;
    private final LinearLayout layout;
    private final TextView disapprovedLabel;
    private final EditText disapprovedInput;
    private final BinsrFragment fragment;

    @Override
    public final void onClick(View v) {
        // Unlike the siblings, the first button set here is unchecked; optionD is the one set to
        // true.
        optionC.setChecked(false);
        optionA.setChecked(false);
        optionB.setChecked(false);
        optionD.setChecked(true);

        // 4 is the only code whose handler shows the cancellation-fee layout.
        fragment.buyerElects = 4;

        disapprovedLabel.setVisibility(View.GONE);
        disapprovedInput.setVisibility(View.GONE);
        // The fee layout is visible only for this option; choosing any of the other three hides it
        // again.
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes option C first, as the correct listener does, so callers pass the buttons in the order
     * C, A, B, D.
     */
    BuyerElectsWaiveClickListener(BinsrFragment fragment, RadioButton radioButtonBINSRBuyerElectsC,
                           RadioButton radioButtonBINSRBuyerElectsA,
                           RadioButton radioButtonBINSRBuyerElectsB,
                           RadioButton radioButtonBINSRBuyerElectsD,
                           TextView textViewBinsrItemsDisapprovedLabel,
                           EditText editTextBinsrItemsDisapproved,
                           LinearLayout linearLayoutCancellationFee) {
        this.fragment = fragment;
        this.optionC = radioButtonBINSRBuyerElectsC;
        this.optionA = radioButtonBINSRBuyerElectsA;
        this.optionB = radioButtonBINSRBuyerElectsB;
        this.optionD = radioButtonBINSRBuyerElectsD;
        this.disapprovedLabel = textViewBinsrItemsDisapprovedLabel;
        this.disapprovedInput = editTextBinsrItemsDisapproved;
        this.layout = linearLayoutCancellationFee;
    }
}
