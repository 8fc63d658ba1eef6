/*
 * One of the per-slot listeners of the work-places screen: any tap runs the fragment's
 * onAddPoi3Click.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddPoi3ClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  AddPoi3ClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi3Click();
  }
}
