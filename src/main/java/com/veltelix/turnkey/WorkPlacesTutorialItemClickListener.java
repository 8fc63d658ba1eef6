/*
 * Any row click, whatever its position, replays the work places search tip through the owner's
 * refreshTutorial, even after it was shown.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class WorkPlacesTutorialItemClickListener implements AdapterView.OnItemClickListener {
  private final WorkPlacesFragment owner;

  WorkPlacesTutorialItemClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.refreshTutorial();
  }
}
