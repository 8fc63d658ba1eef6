package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofWarrantyTransferableYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Roof transferable Yes side: clears No and stores 1 on every state change.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.roofWarrantyTransferableNo.setChecked(false);
     owner.roofWarrantyTransferable = 1;
  }

  RoofWarrantyTransferableYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
