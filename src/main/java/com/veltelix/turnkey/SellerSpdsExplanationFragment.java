/*
 * Explains the seller disclosure statement and offers three ways on: email a download link to the
 * account holder, open the fill-out form, or go back through the host's showHomeSearch. The email
 * chooser is started with request code 12. A cancelled result under that code moves on to the
 * general documents tab.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.Account;

public class SellerSpdsExplanationFragment extends BaseFragment {
    /**
     * Taken from the host activity, which must be an ActivitySeller. SendSpdsEmailListener uses
     * its email as the recipient.
     */
    Account account;
    /**
     * Must equal the code SendSpdsEmailListener passes to startActivityForResult.
     */
    private final int requestCode = 12;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_spds_explanation, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        account = ((ActivitySeller) getHostActivity()).account;

        Button buttonSendEmail = (Button) view.findViewById(R.id.buttonSendEmail);
        buttonSendEmail.setOnClickListener(new SendSpdsEmailListener(this));

        Button buttonFillOutForm = (Button) view.findViewById(R.id.buttonFillOutForm);
        buttonFillOutForm.setOnClickListener(new FillOutFormListener(this));

        TextView textViewOkay = (TextView) view.findViewById(R.id.textViewOkay);
        textViewOkay.setOnClickListener(new SpdsOkayListener(this));
        return view;
    }

    final void closeToSeller() {
        ((ActivitySeller) getHostActivity()).showHomeSearch();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result with request code 12 does anything here; any other result leaves
        // this screen in place.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == this.requestCode) {
                DocumentTabGeneralFragment nextF = new DocumentTabGeneralFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame_container_1, nextF, "SPDS1").commit();
            }
        }
    }
}
