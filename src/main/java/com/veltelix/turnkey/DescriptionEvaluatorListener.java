/*
 * On click, reads the description text and the price from the update-listing form and opens a
 * description-generator dialog with them.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DescriptionEvaluatorListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  @Override
  public final void onClick(View v) {

    // The description text is passed to the dialog as its title argument.
    String title = fragment.descriptionField.getText().toString();
    // Commas are stripped, so "1,250,000" parses as 1250000.0. An empty or non-numeric price
    // leaves the dialog unopened.
    double price;
    try {
      price = Double.parseDouble(fragment.priceField.getText().toString().replace(",", ""));
    } catch (NumberFormatException e) {
      return;
    }
    FragmentManager fm = fragment.getFragmentManager();
    DescriptionGeneratorDialog descriptionDialog =
        DescriptionGeneratorDialog.newInstance("Description Evaluator", title, price);

    // The dialog's target is whatever fragment sits in the main frame container, not necessarily
    // this form, and its result comes back there with request code 10.
    descriptionDialog.setTargetFragment(fm.findFragmentById(R.id.frame_container_1), 10);
    descriptionDialog.show(fm, "general");
  }

  DescriptionEvaluatorListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }
}
