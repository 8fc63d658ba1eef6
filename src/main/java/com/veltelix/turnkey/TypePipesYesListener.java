package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TypePipesYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears the typePipesNo box and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.typePipes = 0;
       return;
     }
     owner.typePipesNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.typePipes = 1;
  }

  TypePipesYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
