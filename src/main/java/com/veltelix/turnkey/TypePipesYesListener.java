package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TypePipesYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears the typePipesNo box and stores 1 on any change of state.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typePipesNo.setChecked(false);
     owner.typePipes = 1;
  }

  TypePipesYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
