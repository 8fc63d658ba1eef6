/*
 * Keeps InvestmentFactorDialog's shared selection state in step with one row's checkbox. Checking
 * a box increments selectedCount. Past one, it undoes that increment, shows a warning alert and
 * unchecks the box; otherwise it adds the row's filter id to selectedIds unless the id is already
 * there. Unchecking a box removes the id if it is present and decrements the count.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import java.util.Iterator;

final class FactorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final InvestmentFactorDialog.FactorAdapter adapter;
    private final int position;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            // The count is incremented before the test so that it includes this box. With one box
            // already selected, the count reaches 2 and the warning branch runs.
            InvestmentFactorDialog.selectedCount++;
            if (InvestmentFactorDialog.selectedCount > 1) {
                InvestmentFactorDialog.selectedCount--;
                AlertDialog create = new AlertDialog.Builder(adapter.context).create();
                create.setTitle("Too many selected");
                create.setMessage("You can only have one filter selected at a time");
                create.setButton(AlertDialog.BUTTON_POSITIVE, "OKAY", TooManySelectedClickListener.instance);
                create.show();
                buttonView.setChecked(false);
                return;
            }
            Iterator it = InvestmentFactorDialog.selectedIds.iterator();
            // obj works as a flag: it stays non-null until a matching id turns up, so the id is
            // added at most once.
            Object obj = 1;
            while (it.hasNext()) {
                // Ids are compared as strings, because the shared lists hold filterId.toString()
                // values.
                if (((String) it.next()).equals(adapter.filters.get(position).filterId.toString())) {
                    obj = null;
                    break;
                }
            }
            if (obj != null) {
                InvestmentFactorDialog.selectedIds.add(adapter.filters.get(position).filterId.toString());
                return;
            }
            return;
        }
        // Unchecking removes a stored id only when one is found, but the count is decremented
        // whether or not it was found.
        boolean found = false;
        Iterator it2 = InvestmentFactorDialog.selectedIds.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            if (str.equals(adapter.filters.get(position).filterId.toString())) {
                found = true;
                break;
            }
        }
        if (found) {
            InvestmentFactorDialog.selectedIds.remove(adapter.filters.get(position).filterId.toString());
        }
        InvestmentFactorDialog.selectedCount--;
    }

    FactorCheckedListener(InvestmentFactorDialog.FactorAdapter factorAdapter, int position) {
        this.adapter = factorAdapter;
        this.position = position;
    }
}
