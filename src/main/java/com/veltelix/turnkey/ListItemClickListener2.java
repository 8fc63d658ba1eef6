package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
  private final WorkPlacesFragment owner;

  ListItemClickListener2(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.refreshTutorial();
  }
}
