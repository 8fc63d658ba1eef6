/*
 * Supplies the loan choice layout as the dialog fragment's content view. It is inflated against
 * the container without being attached, because the fragment adds it itself.
 */
package com.veltelix.turnkey;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LoanForYouDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dlg_fragment_which_loan_for_you_new, container, false);

        super.onCreate(savedInstanceState);

        getActivity();
        getActivity();
        return view;
    }
}
