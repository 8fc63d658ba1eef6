/*
 * Shows the state picker when the calculator's state button is tapped. It lists the full state
 * names from R.array.state_full with check marks, uses the calculator's title and hands its OK
 * button to StateConfirmClickListener. The ListView is stored on the calculator in stateList so
 * listeners given the calculator can reach it.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class StatePickerClickListener implements View.OnClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onClick(View view) {
    // Built fresh on every tap, so each opening inflates a new list and replaces stateList.
    AlertDialog.Builder alert = new AlertDialog.Builder(dialog.getActivity());
    alert.setTitle(dialog.dynamicType);
    LayoutInflater inflater = dialog.getActivity().getLayoutInflater();
    View propertyDialog = inflater.inflate(R.layout.dialog_state, null);
    dialog.stateList = (ListView) propertyDialog
        .findViewById(R.id.stateList);
    String[] stateArray = dialog.getResources().getStringArray(R.array.state_full);
    ArrayAdapter<String> list = new ArrayAdapter<String>(dialog.getActivity(),
        android.R.layout.simple_list_item_checked, android.R.id.text1,
        stateArray);
    dialog.stateList.setAdapter(list);

    // Multiple choice mode, but MortgageStateItemClickListener unchecks the previous row, so only one
    // stays checked.
    dialog.stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    dialog.stateList.setOnItemClickListener(new MortgageStateItemClickListener(dialog));
    alert.setView(propertyDialog);
    alert.setPositiveButton("Ok", new StateConfirmClickListener(dialog));
    alert.show();
  }

  StatePickerClickListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
