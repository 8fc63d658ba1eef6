/*
 * Shows a checkable list of full state names in an AlertDialog titled with the calculator's
 * dynamicType. The list view is stored on the calculator, so ListItemSelectListener (on row taps)
 * and ApplyValueClickListener (on "Ok") can reach it through the calculator they are given.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class StateSelectListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    StateSelectListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }


    @Override
    public void onClick(@SuppressWarnings("unused") View v)
    {
        // setup and show the popup dialog
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(calculator.getActivity());
        alertDialogBuilder.setTitle(calculator.dynamicType);
        final View rootView = calculator.getActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);

        // Each click builds a new list and replaces the one held by calculator.
        calculator.listView = rootView.findViewById(R.id.stateList);
        // fill the list with states
        final String[] values = calculator.getResources().getStringArray(R.array.state_full);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                calculator.getActivity(), android.R.layout.simple_list_item_checked,
                android.R.id.text1, values);
        calculator.listView.setAdapter(adapter);
        // Multiple choice lets several states be checked at once, shown with the check marks of
        // simple_list_item_checked.
        calculator.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        calculator.listView.setOnItemClickListener(new ListItemSelectListener(calculator));
        // add the list
        alertDialogBuilder.setView(rootView);
        // OK button for returning the value
        alertDialogBuilder.setPositiveButton("Ok", new ApplyValueClickListener(calculator));

        // Builds and shows the dialog in one call; no cancel button is added.
        alertDialogBuilder.show();
    }
}
