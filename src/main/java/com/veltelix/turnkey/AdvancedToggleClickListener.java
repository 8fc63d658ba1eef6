/*
 * Toggles the refinance calculator's advanced section. The label's current text picks the branch,
 * and each click rewrites the label to the other text.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AdvancedToggleClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;

    AdvancedToggleClickListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CharSequence advancedTag = fragment.advancedText.getText();
        if (advancedTag.toString().equals("Advanced..")) {
            fragment.advancedLayout.setVisibility(View.VISIBLE);
            // The scroll is posted to the scroll view's queue instead of run here, so it happens
            // after this click handler has returned and the layout is visible.
            ScrollToBottomTask task = new ScrollToBottomTask(fragment);
            fragment.scrollView.post(task);
            fragment.advancedText.setText("Simple..");
        } else {
            fragment.advancedLayout.setVisibility(View.GONE);
            fragment.advancedText.setText("Advanced..");
        }
    }
}
