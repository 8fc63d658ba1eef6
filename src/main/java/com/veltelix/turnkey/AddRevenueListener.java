package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Adds one revenue row. It asks for the row's label in a non-cancelable FutureValueDialog, then
 * inflates a row with a source spinner, a label field and a remove button.
 */
final class AddRevenueListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;
    private final FragmentManager fragmentManager;

    @SuppressWarnings("unused")
    AddRevenueListener(final InvestmentCalculatorDialog calculator, final 
            FragmentManager fragmentManager)
    {
        this.calculator = calculator;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v)
    {
        // create and display a new popup to collect information
        final FutureValueDialog hintDialog =
                FutureValueDialog.newInstance("Revenue");
        // The label goes to whichever fragment is in frame_container_1, with code 20. Expense rows
        // use the same code.
        hintDialog.setTargetFragment(fragmentManager.findFragmentById(R.id.frame_container_1), 20);
        // Not cancelable, so the label dialog has to be answered with its button.
        hintDialog.setCancelable(false);
        hintDialog.show(fragmentManager, "general");
        // show a textbox and spinner for the label and selection of data
        final LayoutInflater inflater = (LayoutInflater) 
                calculator.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View rootView = inflater.inflate(R.layout.future_value_calc_dynamic_item, null);

        // The row is added at once, before the label dialog returns.
        calculator.revenueSourcesLayout.addView(rootView);
        // hint for controlling text rules
        calculator.hintInputLayout = (TextInputLayout) 
                rootView.findViewById(R.id.input_Hint);
        // initialize the spinner data
        final Spinner spinner = rootView.findViewById(R.id.dynamicSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout.
        final ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(calculator.getActivity(),
                        R.array.future_value_dynamic_source, R.layout.calculator_spinner_text);
        // Specify the layout to use when the list of choices appears.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner.
        spinner.setAdapter(adapter);
        // The spinner listener gets this row's view, so a selection affects only its own row.
        spinner.setOnItemSelectedListener(new RevenueRecurrenceSpinnerListener(calculator, rootView, spinner));
        // set the textbox to hint user
        final EditText sourceInput = rootView.findViewById(R.id.input_New_Source);
        sourceInput.addTextChangedListener(new RevenueAmountWatcher(calculator));
        // and a button for removing the section
        final Button removeButton = rootView.findViewById(R.id.removeSource);
        // RemoveRevenueListener removes the row from both revenueSourcesLayout and revenueViews,
        // keeping the two in step.
        removeButton.setOnClickListener(new RemoveRevenueListener(calculator, rootView));
        // add the view to a list of text inputs
        calculator.revenueViews.add(rootView);

    }
}
