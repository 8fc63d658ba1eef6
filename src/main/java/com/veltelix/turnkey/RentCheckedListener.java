/*
 * Counterpart of the purchase listener: when this button becomes checked, it unchecks the partner
 * radio button and marks the listing as a rental.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.veltelix.turnkeycore.Model.ListingType;

final class RentCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final UpdateListingFragment fragment;
  private final RadioButton radioButton;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    if (isChecked) {
      // If the partner has its own checked listener, this uncheck calls it with false.
      radioButton.setChecked(false);
      fragment.listing.setType(ListingType.RENT);
    }
  }

  RentCheckedListener(
      UpdateListingFragment fragment,
      RadioButton radioButton
  ) {
    this.fragment = fragment;
    this.radioButton = radioButton;
  }
}
