/*
 * Selects the third buyer-election option. It checks C, clears the others, stores 3 in
 * buyerElects, reveals the disapproved-items label and input, and hides the cancellation-fee
 * layout.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class BuyerElectsCorrectClickListener implements View.OnClickListener {
    private final RadioButton optionC;
    private final RadioButton optionA;
    private final RadioButton optionB;
    private final RadioButton optionD;
    private final TextView disapprovedLabel;
    private final EditText disapprovedInput;
    private final LinearLayout layout;
    private final BinsrFragment fragment;

    @Override
    public final void onClick(View v) {
        // All four buttons are set, so C ends up as the only checked option.
        optionC.setChecked(true);
        optionA.setChecked(false);
        optionB.setChecked(false);
        optionD.setChecked(false);

        // 3 is the only code whose handler shows the disapproved-items fields.
        fragment.buyerElects = 3;

        // The label and input are shown together so the prompt never appears without its field.
        // Clicking any other option hides both again.
        disapprovedLabel.setVisibility(View.VISIBLE);
        disapprovedInput.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    /**
     * Same parameter order as the cancel and waive listeners, except the first radio argument is
     * option C.
     */
    BuyerElectsCorrectClickListener(BinsrFragment fragment, RadioButton radioButtonBINSRBuyerElectsC,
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
