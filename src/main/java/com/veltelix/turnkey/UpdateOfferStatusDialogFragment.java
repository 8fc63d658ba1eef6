/*
 * Asks the user to mark an offer as sent or executed. Each radio button's click listener writes a
 * code into selectedStatus, and the Update button's listener sends that code to the target
 * fragment; Cancel only dismisses.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class UpdateOfferStatusDialogFragment extends DialogFragment {
    private RadioGroup statusGroup;
    private RadioButton sentButton;
    private RadioButton executedButton;

    /**
     * 0 until a radio button is tapped, then 1 for sent and 2 for executed; only clicks set it,
     * not the group's checked state.
     */
    int selectedStatus = 0;

    /**
     * The title is stored in the arguments under the same key the budget dialog uses, and
     * onCreateDialog reads it back from there.
     */
    public static UpdateOfferStatusDialogFragment newInstance(String optionalTitle) {
        UpdateOfferStatusDialogFragment fragment = new UpdateOfferStatusDialogFragment();
        Bundle args = new Bundle();
        args.putString("com.Veltelix.dynamicType", optionalTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("com.Veltelix.dynamicType");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView = inflater.inflate(R.layout.dialog_update_offer_status, null);

        statusGroup = (RadioGroup) myView.findViewById(R.id.radioGroupUpdate);
        sentButton = (RadioButton) myView.findViewById(R.id.radioButtonSent);
        executedButton = (RadioButton) myView.findViewById(R.id.radioButtonExecuted);

        sentButton.setOnClickListener(new SentRadioClickListener(this));
        executedButton.setOnClickListener(new ExecutedRadioClickListener(this));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setView(myView)
                .setTitle(title)
                .setPositiveButton("Update", new UpdateOfferStatusOkClickListener(this))
                .setNegativeButton("Cancel", new UpdateOfferStatusCancelClickListener(this));

        return alertDialog.create();
    }
}
