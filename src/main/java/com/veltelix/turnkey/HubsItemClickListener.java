/*
 * Binds one HubsResponse to a view click: each click hands that same stored response to the
 * adapter's shareListingToHub, so one listener instance is needed per item.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.HubsResponse;

final class HubsItemClickListener implements View.OnClickListener {
  private final HubsResponse response;
  private final HubShareFragment.HubAdapter callback;

  HubsItemClickListener(HubShareFragment.HubAdapter callback, HubsResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public final void onClick(View v) {
    callback.shareListingToHub(response);
  }
}
