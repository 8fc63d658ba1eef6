/*
 * On any change to this box, checked or unchecked, it clears the owner's roofWarrantyYes box and
 * sets roofWarranty to 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofWarrantyNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.roofWarrantyYes.setChecked(false);
     owner.roofWarranty = 0;
  }

  RoofWarrantyNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
