/*
 * Selects the second buyer-election option. It checks B, clears A, C and D, stores 2 in the
 * fragment's buyerElects, and hides both the disapproved-items fields and the cancellation-fee
 * layout.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class BuyerElectsCancelClickListener implements View.OnClickListener {
    private final RadioButton optionB;
    private final RadioButton optionA;
    private final RadioButton optionC;
    private final RadioButton optionD;
    private final TextView disapprovedLabel;
    private final EditText disapprovedInput;
    private final LinearLayout layout;
    private final BinsrFragment fragment;

    @Override
    public final void onClick(View v) {
        // Each button is set explicitly, so exactly one of the four is checked after the click.
        optionB.setChecked(true);
        optionA.setChecked(false);
        optionC.setChecked(false);
        optionD.setChecked(false);

        // 2 is this option's code; the accept, correct and waive listeners write 1, 3 and 4.
        fragment.buyerElects = 2;

        // Same visibility outcome as the accept option: no extra field is shown.
        disapprovedLabel.setVisibility(View.GONE);
        disapprovedInput.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    /**
     * The first radio argument is option B, the one this listener checks. The label, input and
     * layout follow in that order, unlike the accept listener's constructor.
     */
    BuyerElectsCancelClickListener(BinsrFragment fragment, RadioButton radioButtonBINSRBuyerElectsB,
                           RadioButton radioButtonBINSRBuyerElectsA,
                           RadioButton radioButtonBINSRBuyerElectsC,
                           RadioButton radioButtonBINSRBuyerElectsD,
                           TextView textViewBinsrItemsDisapprovedLabel,
                           EditText editTextBinsrItemsDisapproved,
                           LinearLayout linearLayoutCancellationFee) {
        this.fragment = fragment;
        this.optionB = radioButtonBINSRBuyerElectsB;
        this.optionA = radioButtonBINSRBuyerElectsA;
        this.optionC = radioButtonBINSRBuyerElectsC;
        this.optionD = radioButtonBINSRBuyerElectsD;
        this.disapprovedLabel = textViewBinsrItemsDisapprovedLabel;
        this.disapprovedInput = editTextBinsrItemsDisapproved;
        this.layout = linearLayoutCancellationFee;
    }
}
