package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofWarrantyTransferableYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Roof transferable Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.roofWarrantyTransferable = 0;
       return;
     }
     owner.roofWarrantyTransferableNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.roofWarrantyTransferable = 1;
  }

  RoofWarrantyTransferableYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
