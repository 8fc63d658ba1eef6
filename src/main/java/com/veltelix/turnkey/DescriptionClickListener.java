package com.veltelix.turnkey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Sends the typed description to the evaluator screen. An empty description does nothing;
 * otherwise the rebuilt text comes back in onActivityResult under request code 10.
 */
final class DescriptionClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  DescriptionClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    NewListingFragment fragment = this.fragment;
    if (fragment.descriptionField.getText() != null && fragment.descriptionField.getText().length() > 0) {
      Intent intent = new Intent(fragment.getActivity(), EvaluateDescriptionActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("description", fragment.descriptionField.getText().toString());
      intent.putExtras(bundle);
      fragment.startActivityForResult(intent, 10);
    }
  }
}
