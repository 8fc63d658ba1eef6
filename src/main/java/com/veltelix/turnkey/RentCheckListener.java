package com.veltelix.turnkey;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.veltelix.turnkeycore.Model.ListingType;

/**
 * Only a check acts, never an uncheck. The paired button is unchecked so the two stay exclusive,
 * and the new listing becomes a rental.
 */
final class RentCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final NewListingFragment fragment;
  private final RadioButton radioButton;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      radioButton.setChecked(false);
      fragment.listing.setType(ListingType.RENT);
    }
  }

  RentCheckListener(NewListingFragment fragment, RadioButton radioButton) {
    this.fragment = fragment;
    this.radioButton = radioButton;
  }
}
