/*
 * One of the per-slot listeners of the work-places screen: any tap runs the fragment's
 * onAddWork2Click.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddWork2ClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  AddWork2ClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddWork2Click();
  }
}
