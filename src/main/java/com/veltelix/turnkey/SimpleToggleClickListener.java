/*
 * Rent-vs-sell counterpart of AdvancedToggleClickListener. The label's text decides whether the
 * advanced section opens, with a posted scroll to it, or closes.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SimpleToggleClickListener implements View.OnClickListener {
    private final RentVsSellFragment host;

    SimpleToggleClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        CharSequence text = host.advancedLabel.getText();
        // Any text other than exactly "Advanced.." counts as open, so the click hides the section
        // and resets the label.
        if (text.toString().equals("Advanced..")) {
            host.advancedCalculationLayout.setVisibility(View.VISIBLE);
            ScrollToFieldTask scrollToFieldTask = new ScrollToFieldTask(host);
            host.scrollLayout.post(scrollToFieldTask);
            host.advancedLabel.setText("Simple..");
            return;
        }
        host.advancedCalculationLayout.setVisibility(View.GONE);
        host.advancedLabel.setText("Advanced..");
    }
}
