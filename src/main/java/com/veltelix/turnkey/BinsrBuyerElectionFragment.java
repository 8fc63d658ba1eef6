/*
 * Builds the buyer election screen. It inflates the layout, reads an optional BinsrModel from the
 * "binsr" argument and wires the cancel and accept radio buttons to two listeners. Both listeners
 * hold this fragment and both buttons, so each can write electedOption and set both checked states
 * itself.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.BinsrModel;

public final class BinsrBuyerElectionFragment extends BaseFragment {
    /**
     * Stays null when the fragment is created without arguments or without a "binsr" entry.
     */
    private BinsrModel binsrModel = null;
    /**
     * 0 means cancel and 1 means accept, as written by the two election listeners; it starts at 0,
     * the same value the cancel listener writes.
     */
    int electedOption = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_binsr_buyer_election, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments is null when no Bundle was set, so the lookup is guarded;
        // Bundle.getParcelable itself returns null for a missing key.
        if (getArguments() != null) {
            binsrModel = getArguments().getParcelable("binsr");
        }

        RadioButton radioButtonBINSRBuyerElectCancel = v.findViewById(R.id.radioButtonBINSRBuyerElectionElectsToCancel);
        RadioButton radioButtonBINSRBuyerElectAccept = v.findViewById(R.id.radioButtonBINSRBuyerElectionAcceptSellerResponse);
        TextView textViewBinsrItemsSellerSignature = v.findViewById(R.id.textViewBINSRBuyerElectionTheUndersignedBuyerSignature1);
        TextView textViewBinsrSellerSignature = v.findViewById(R.id.textViewBINSRBuyerElectionTheUndersignedBuyerSignature2);
        EditText textViewBinsrItemsSellerBy = v.findViewById(R.id.editTextBINSRBuyerElectionTheUndersignedDate1);
        EditText textViewBinsrSellerBy = v.findViewById(R.id.editTextBINSRBuyerElectionTheUndersignedDate2);

        // Both listeners receive the accept button before the cancel button, matching their
        // constructor order.
        radioButtonBINSRBuyerElectCancel.setOnClickListener(new CancelElectionClickListener(this,radioButtonBINSRBuyerElectAccept,radioButtonBINSRBuyerElectCancel));
        radioButtonBINSRBuyerElectAccept.setOnClickListener(new AcceptElectionClickListener(this,radioButtonBINSRBuyerElectAccept,radioButtonBINSRBuyerElectCancel));

        String contractDatePicker = textViewBinsrItemsSellerBy.getText().toString();
        String stringBinsrPremisesAddress = textViewBinsrSellerBy.getText().toString();

        return v;
    }
}
