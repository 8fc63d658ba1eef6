/*
 * One of the per-slot listeners of the work-places screen: any tap runs the fragment's
 * onAddPoi4Click.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddPoi4ClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  AddPoi4ClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi4Click();
  }
}
