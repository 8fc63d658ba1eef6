/*
 * Handles taps on the card's contact-a-banker area. The boolean fixed at construction picks which
 * loan screen replaces the contents of frame_container_1 in the host activity.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.view.View;

import com.veltelix.turnkey.R;
import com.veltelix.turnkey.ServiceProviderServiceFragment;
import com.veltelix.turnkey.WhichLoanFragment;

final class LoanChoiceClickListener implements View.OnClickListener {
    private final MortgageCard card;
    private final boolean useLoanPicker;

    LoanChoiceClickListener(MortgageCard card, boolean useLoanPicker) {
        this.card = card;
        this.useLoanPicker = useLoanPicker;
    }

    @Override
    public void onClick(View v) {


        if (useLoanPicker){
            // The picker fragment gets two empty strings and the card's package-visible loanTerm.
            ServiceProviderServiceFragment ServiceProviderServiceFragment = com.veltelix.turnkey.ServiceProviderServiceFragment.newInstance("", "", card.loanTerm);
            Activity activity = (Activity) card.getContext();
            // replace() without addToBackStack, so back navigation does not return to the card
            // screen through this transaction. Both branches use the tag "Which Loan".
            activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, ServiceProviderServiceFragment, "Which Loan").commit();
        }else{
            WhichLoanFragment whichLoanFragment = new WhichLoanFragment();
            Activity activity = (Activity) card.getContext();
            activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, whichLoanFragment, "Which Loan").commit();
        }
    }
}
