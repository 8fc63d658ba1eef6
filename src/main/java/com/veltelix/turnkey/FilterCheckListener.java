/*
 * Keeps MapSearchFilterFragment's filter state in step with its checkboxes. A click maps the box's
 * view ID to one index, which addresses both owner.checkFlags and owner.filterLabels. The box's
 * checked state is then written to that flag, and the matching label gains or loses a marker.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;

final class FilterCheckListener implements android.view.View.OnClickListener {

    private final MapSearchFilterFragment owner;
    private final CheckBox forSaleBox, forRentBox;

    FilterCheckListener(MapSearchFilterFragment owner, CheckBox forSaleBox, CheckBox forRentBox) {
        this.owner = owner;
        this.forSaleBox = forSaleBox;
        this.forRentBox = forRentBox;
    }

    @Override
    public final void onClick(final View view) {

        // Stores the box's state and toggles the '+' or '<' marker on its label
        final CheckBox forSaleBox = this.forSaleBox;

        // Only the for-rent case leaves 14 in place; every other case assigns its own index.
        int i = 14;
        switch (view.getId()) {
            case R.id.checkBoxApartment:
                i = 15;
                break;
            case R.id.checkBoxBathrooms:
                i = 1;
                break;
            case R.id.checkBoxCondo:
                i = 5;
                break;
            case R.id.checkBoxDaysOnTurnkey:
                i = 13;
                break;
            // For-rent maps to index 14 and for-sale to 9; each case first clears the other's flag
            // and box, so after either click at most one of flags 9 and 14 is set.
            case R.id.checkBoxForRent:
                forRentBox.setChecked(false);
                owner.checkFlags[9] = false;
                break;
            case R.id.checkBoxForSale:
                forSaleBox.setChecked(false);
                owner.checkFlags[14] = false;
                i = 9;
                break;
            case R.id.checkBoxLotsLand:
                i = 8;
                break;
            case R.id.checkBoxMultifamily:
                i = 7;
                break;
            case R.id.checkBoxParking:
                i = 2;
                break;
            case R.id.checkBoxSingleFamily:
                i = 4;
                break;
            case R.id.checkBoxTownHouse:
                i = 6;
                break;
            case R.id.checkBoxYearBuilt:
                i = 12;
                break;
            default:
                // Any ID not listed, including views that are not in this switch, falls to index
                // 0.
                i = 0;
                break;
        }

        // The cast requires that the clicked view be a CheckBox.
        final boolean isChecked = ((CheckBox) view).isChecked();
        owner.checkFlags[i] = isChecked;
        if (isChecked) {
            // Only index 13 uses "<" as a prefix, and only 0, 1, 2 and 12 use "+" as a suffix;
            // other indices change the flag but not the label. A label "3+" at index 1 becomes "3"
            // when checked and "3+" again when unchecked. replace removes every occurrence of the
            // marker.
            if (i == 13) {
                owner.filterLabels[i].setText(owner.filterLabels[i].getText().toString().replace("<", ""));
            } else if (i == 0 || i == 1 || i == 2 || i == 12) {
                owner.filterLabels[i].setText(owner.filterLabels[i].getText().toString().replace("+", ""));
            }

        } else {
            if (i == 13) {
                owner.filterLabels[i].setText("<" + owner.filterLabels[i].getText().toString());
            } else if (i == 0 || i == 1 || i == 2 || i == 12) {
                owner.filterLabels[i].setText(owner.filterLabels[i].getText().toString() + "+");
            }
        }
    }
}
