/*
 * Lets the user pick a budget on a slider and compares it with the maximum passed to newInstance.
 * The seek bar's 0 to 350 progress maps to amounts in three bands. Its change listener writes the
 * amount into currentBudget, which the OK listener copies to selectedBudget and returns to the
 * target fragment.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class SetBudgetDialogFragment extends DialogFragment {

    double selectedBudget = 0;
    /**
     * Starts as the exact maximum and only takes banded values once the slider changes.
     */
    double currentBudget = 0;
    private String title;
    private TextView budgetTextView;
    private TextView budgetWarningView;


    public static SetBudgetDialogFragment newInstance(double desiredBudget, String optionalTitle) {
        SetBudgetDialogFragment fragment = new SetBudgetDialogFragment();
        Bundle args = new Bundle();
        args.putDouble("com.Veltelix.Affordability", desiredBudget);
        args.putString("com.Veltelix.dynamicType", optionalTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        double maxBudget = getArguments().getDouble("com.Veltelix.Affordability");
        currentBudget = maxBudget;
        title = getArguments().getString("com.Veltelix.dynamicType");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView = inflater.inflate(R.layout.dialog_set_budget, null);

        final DecimalFormat decimalFormat = new DecimalFormat("###,###");
        TextView affordabilityTextView = (TextView) myView.findViewById(R.id.textviewAffordability);
        budgetTextView = (TextView) myView.findViewById(R.id.textviewBudget);
        budgetWarningView = (TextView) myView.findViewById(R.id.textViewBudgetWarning);
        affordabilityTextView.setText((decimalFormat.format(maxBudget)));

        SeekBar budgetSeekBar = (SeekBar) myView.findViewById(R.id.budgetSeekBar);

        //initialize SeekBar
        int initialProgress;
        // Inverse of the change mapping: 500 per step up to 30,000, 1,000 per step up to 100,000,
        // then 5,000. For 12,750 the cast comes first and integer division gives 25, which maps
        // back to 12,500; 250,000 gives 130 + 30 = 160.
        if (currentBudget <= 30000) {
            initialProgress = (int) currentBudget/500;
        } else if (currentBudget <= 100000) {
            initialProgress = (int) (currentBudget / 1000) + 30;
        } else {
            initialProgress = (int) (130 + (currentBudget - 100000) / 5000);
        }

        budgetTextView.setText(decimalFormat.format(maxBudget));
        // The max is set before the progress so that a starting value above the default max of 100
        // is not clamped.
        budgetSeekBar.setMax(350);
        budgetSeekBar.setProgress(initialProgress);
        // The listener is attached after setProgress, so the initial position fires no change and
        // currentBudget keeps the unrounded maximum until the user moves the slider.
        budgetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {

                // Progress 60 gives 30,000 and 130 gives 100,000, so the bands join; the top, 350,
                // gives 100,000 + 220 × 5,000 = 1,200,000.
                if (seekProgress <= 60) {
                    currentBudget = seekProgress * 500;
                } else if (seekProgress > 60 && seekProgress <= 130) {
                    currentBudget = (seekProgress - 30) * 1000;
                } else {
                    currentBudget = 100000 + (seekProgress - 130) * 5000;
                }

                budgetTextView.setText(decimalFormat.format(currentBudget));

                // Because steps are coarse, the slider can land just above the maximum: with
                // 12,750, progress 26 gives 13,000 and the warning shows.
                if (currentBudget > maxBudget) {
                    budgetTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    budgetWarningView.setVisibility(View.VISIBLE);
                } else {
                    budgetTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyTextGrey));
                    budgetWarningView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setView(myView)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, new BudgetOkClickListener(this))
                .setNegativeButton("Cancel", new BudgetCancelClickListener(this));

        return alertDialog.create();
    }
}
