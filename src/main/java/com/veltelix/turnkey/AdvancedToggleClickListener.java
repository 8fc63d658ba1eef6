package com.veltelix.turnkey;

import android.view.View;

final class AdvancedToggleClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;

    AdvancedToggleClickListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RefinanceCalculatorFragment frag = fragment;
        CharSequence advancedTag = frag.advancedText.getText();
        // The label text is the toggle state: "Advanced.." means the panel is hidden. Changing
        // either string in only one place breaks the toggle.
        if (advancedTag.toString().equals("Advanced..")) {
            frag.advancedLayout.setVisibility(View.VISIBLE);
            ScrollToBottomTask task = new ScrollToBottomTask(frag);
            frag.scrollView.post(task);
            frag.advancedText.setText("Simple..");
        } else {
            frag.advancedLayout.setVisibility(View.GONE);
            frag.advancedText.setText("Advanced..");
        }
    }
}
