/*
 * Handles the first of four buyer-election choices on the BINSR form, mirroring the cancel,
 * correct and waive listeners. It checks option A, clears B to D, records 1 in the fragment's
 * buyerElects, and hides both the cancellation-fee layout and the disapproved-items label and
 * input.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class BuyerElectsAcceptClickListener implements View.OnClickListener {

    private final BinsrFragment fragment;
    private final LinearLayout layout;
    private final TextView disapprovedLabel;
    private final EditText disapprovedInput;
    private final RadioButton optionA;
    private final RadioButton optionB;
    private final RadioButton optionC;
    private final RadioButton optionD;

    @Override
    public final void onClick(View v) {
        // All four buttons are set explicitly, so exactly one stays checked whatever their earlier
        // state.
        optionA.setChecked(true);
        optionB.setChecked(false);
        optionC.setChecked(false);
        optionD.setChecked(false);

        // 1 is this option's code; the sibling listeners store 2, 3 and 4.
        fragment.buyerElects = 1;

        // No extra field applies to this option, so every conditional view is hidden.
        layout.setVisibility(View.GONE);
        disapprovedLabel.setVisibility(View.GONE);
        disapprovedInput.setVisibility(View.GONE);
    }

    /**
     * Argument order differs from the siblings: here the fee layout comes before the label and
     * input.
     */
    BuyerElectsAcceptClickListener(BinsrFragment fragment, RadioButton radioButtonBINSRBuyerElectsA, RadioButton radioButtonBINSRBuyerElectsB,
                           RadioButton radioButtonBINSRBuyerElectsC, RadioButton radioButtonBINSRBuyerElectsD,
                           LinearLayout linearLayoutCancellationFee, TextView textViewBinsrItemsDisapprovedLabel,
                           EditText editTextBinsrItemsDisapproved) {
        this.fragment = fragment;
        this.optionA = radioButtonBINSRBuyerElectsA;
        this.optionB = radioButtonBINSRBuyerElectsB;
        this.optionC = radioButtonBINSRBuyerElectsC;
        this.optionD = radioButtonBINSRBuyerElectsD;
        this.layout = linearLayoutCancellationFee;
        this.disapprovedLabel = textViewBinsrItemsDisapprovedLabel;
        this.disapprovedInput = editTextBinsrItemsDisapproved;
    }
}
