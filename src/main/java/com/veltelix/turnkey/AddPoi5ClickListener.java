/*
 * One of the per-slot listeners of the work-places screen: any tap runs the fragment's
 * onAddPoi5Click.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddPoi5ClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  AddPoi5ClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi5Click();
  }
}
