package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Sends the typed description and price to the description evaluator dialog. An empty
 * description does nothing; otherwise the result comes back to this form in onActivityResult
 * under request code 10.
 */
final class DescriptionClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  DescriptionClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (fragment.descriptionField.getText() == null || fragment.descriptionField.getText().length() == 0) {
      return;
    }
    String description = fragment.descriptionField.getText().toString();
    // Commas are stripped, so "1,250,000" parses as 1250000.0. An empty or non-numeric price
    // does nothing.
    double price;
    try {
      price = Double.parseDouble(fragment.priceField.getText().toString().replace(",", ""));
    } catch (NumberFormatException e) {
      return;
    }
    FragmentManager fm = fragment.getFragmentManager();
    DescriptionGeneratorDialog descriptionDialog =
        DescriptionGeneratorDialog.newInstance("Description Evaluator", description, price);
    descriptionDialog.setTargetFragment(fragment, 10);
    descriptionDialog.show(fm, "general");
  }
}
