/*
 * One of the per-slot listeners of the work-places screen: any tap runs the fragment's
 * onAddWork1Click.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddWork1ClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  AddWork1ClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddWork1Click();
  }
}
