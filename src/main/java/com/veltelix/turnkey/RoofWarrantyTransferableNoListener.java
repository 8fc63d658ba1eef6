/*
 * On any change to this box, checked or unchecked, it clears the owner's
 * roofWarrantyTransferableYes box and sets roofWarrantyTransferable to 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofWarrantyTransferableNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.roofWarrantyTransferableYes.setChecked(false);
     owner.roofWarrantyTransferable = 0;
  }

  RoofWarrantyTransferableNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
