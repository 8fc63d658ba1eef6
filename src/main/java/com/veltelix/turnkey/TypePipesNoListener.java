/*
 * On any change of the No box, checked or unchecked, clears the fragment's typePipesYes box and
 * stores 0 in typePipes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TypePipesNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typePipesYes.setChecked(false);
     owner.typePipes = 0;
  }

  TypePipesNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
