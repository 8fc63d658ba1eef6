package com.veltelix.turnkey;

import android.view.View;

final class SimpleToggleClickListener implements View.OnClickListener {
    private final RentVsSellFragment host;

    SimpleToggleClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        RentVsSellFragment frag = this.host;
        CharSequence text = frag.advancedLabel.getText();
        // The label text holds the toggle state: "Advanced.." means the extra fields are hidden
        // now.
        if (text.toString().equals("Advanced..")) {
            frag.advancedCalculationLayout.setVisibility(View.VISIBLE);
            ScrollToFieldTask scrollToFieldTask = new ScrollToFieldTask(frag);
            frag.scrollLayout.post(scrollToFieldTask);
            frag.advancedLabel.setText("Simple..");
            // Return skips the hide branch below.
            return;
        }
        frag.advancedCalculationLayout.setVisibility(View.GONE);
        frag.advancedLabel.setText("Advanced..");
    }
}
