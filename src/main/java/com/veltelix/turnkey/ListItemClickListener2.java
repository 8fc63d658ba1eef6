package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
  private final ImportantPlacesFragment2 owner;

  ListItemClickListener2(ImportantPlacesFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.refreshTutorial();
  }
}
