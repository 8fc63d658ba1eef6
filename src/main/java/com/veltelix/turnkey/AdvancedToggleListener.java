/*
 * Shows or hides the advanced section when the toggle is clicked. It uses the toggle's own label
 * as its state: "ADVANCED" means the section is hidden, and "SIMPLE" means it is shown.
 */
package com.veltelix.turnkey;

import android.view.View;

/** Advanced toggle listener.
 */
final class AdvancedToggleListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;

    @Override
    public final void onClick(View v) {
        if (owner.advancedToggle.getText().toString().equals("ADVANCED")) {
            owner.advancedLayout.setVisibility(View.VISIBLE);
            // The scroll is posted so that it runs after the visibility change has been processed.
            owner.scrollLayout.post(new ScrollToAdvancedRunnable(owner));
            owner.advancedToggle.setText("SIMPLE");
        } else {
            owner.advancedLayout.setVisibility(View.GONE);
            owner.advancedToggle.setText("ADVANCED");
        }
    }

    AdvancedToggleListener(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }
}
